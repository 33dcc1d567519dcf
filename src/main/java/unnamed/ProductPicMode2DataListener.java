/*
 * Reacts to AsyncData state changes for ProductPicModeActivity2. State 2 hands the result object
 * to handleResultOf. States 2 and 3 both finish the refresh view's refresh and load-more states
 * and send message 1 to the activity's handler. Any other state is ignored.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductPicModeActivity2;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class ProductPicMode2DataListener implements AsyncListener {
	
	final ProductPicModeActivity2 activity;
	
	public ProductPicMode2DataListener(ProductPicModeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChange(AsyncData data, int state, Object obj) {
		switch(state){
			case 2:// loaded, obj holds the result
				ProductPicModeActivity2.handleResultOf(activity, obj);
				ProductPicModeActivity2.getRefreshView(activity).completeRefresh();
				ProductPicModeActivity2.getRefreshView(activity).completeLoadMore();
				ProductPicModeActivity2.getHandler(activity).sendEmptyMessage(1);
				break;
			case 3:// load failed
				ProductPicModeActivity2.getRefreshView(activity).completeRefresh();
				ProductPicModeActivity2.getRefreshView(activity).completeLoadMore();
				ProductPicModeActivity2.getHandler(activity).sendEmptyMessage(1);
				break;
			
		}
	}
}
