/*
 * Receives product detail load results: state 2 passes the data to the detail activity and ends
 * loading, state 3 only ends loading, and other states are ignored.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductDetailActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class ProductDetailAsyncListener implements AsyncListener {
		final ProductDetailActivity activity;
		public ProductDetailAsyncListener(ProductDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onStateChange(AsyncData data, int state, Object obj) {
			switch (state) {
			// data loaded
			case 2:
				ProductDetailActivity.handleDetailResult(activity,obj);
				activity.endLoading();
				break;
			// loading failed
			case 3:
				activity.endLoading();
				break;
			}
		}
	}
