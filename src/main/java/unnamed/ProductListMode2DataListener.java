/*
 * Implements AsyncListener for ProductListModeActivity2 and reaches the activity only through its
 * static accessors. For state 2, the result object goes to handleResultOf before the refresh view
 * is touched. The data argument is never read.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductListModeActivity2;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

/**
 * Bridges load callbacks to ProductListModeActivity2. Only state 2 (loaded) and state 3 (failed)
 * are acted on; any other state is ignored.
 */
public class ProductListMode2DataListener implements AsyncListener{
	
	final ProductListModeActivity2 activity;

	public ProductListMode2DataListener(ProductListModeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChange(AsyncData data, int state, Object obj) {
		
		// Both outcomes stop the refresh and load-more indicators and post message 1, so a failed
		// load never leaves the list stuck loading.
		switch(state){
			case 2:// loaded, obj holds the result
				ProductListModeActivity2.handleResultOf(activity, obj);
				ProductListModeActivity2.getRefreshView(activity).completeRefresh();
				ProductListModeActivity2.getRefreshView(activity).completeLoadMore();
				// sendEmptyMessage only queues the message, so message 1 is handled later on the
				// handler's thread, not during this call.
				ProductListModeActivity2.getHandler(activity).sendEmptyMessage(1);
				break;
			case 3:// load failed
				ProductListModeActivity2.getRefreshView(activity).completeRefresh();
				ProductListModeActivity2.getRefreshView(activity).completeLoadMore();
				ProductListModeActivity2.getHandler(activity).sendEmptyMessage(1);
				break;
			
		}
	}

}
