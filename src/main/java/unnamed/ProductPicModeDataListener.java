/*
 * Reacts to AsyncData state changes for ProductPicModeActivity. State 2 hands the result object to
 * handleResultOf. States 2 and 3 both finish the refresh view's refresh and load-more states and
 * send message 1 to the activity's handler. Any other state is ignored.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductPicModeActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class ProductPicModeDataListener implements AsyncListener {

	final ProductPicModeActivity activity;
	
	public ProductPicModeDataListener(ProductPicModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChange(AsyncData data, int state, Object obj) {
		switch(state){
			case 2:// loaded, obj holds the result
				ProductPicModeActivity.handleResultOf(activity, obj);
				ProductPicModeActivity.getRefreshView(activity).completeRefresh();
				ProductPicModeActivity.getRefreshView(activity).completeLoadMore();
				ProductPicModeActivity.getHandler(activity).sendEmptyMessage(1);
				break;
			case 3:// load failed
				ProductPicModeActivity.getRefreshView(activity).completeRefresh();
				ProductPicModeActivity.getRefreshView(activity).completeLoadMore();
				ProductPicModeActivity.getHandler(activity).sendEmptyMessage(1);
				break;
			
		}
	}

}
