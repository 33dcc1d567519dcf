/*
 * Reacts to the list loader's state. A loaded state passes its result to the activity. Both a
 * loaded and a failed state end the refresh and load-more indicators and send empty message 1 to
 * the activity's Handler.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductListModeActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class ModeListStateListener implements AsyncListener {

	final ProductListModeActivity activity;
	
	public ModeListStateListener(ProductListModeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStateChange(AsyncData data, int state, Object result) {
		switch (state) {
		case AsyncData.STATE_LOADED:
			ProductListModeActivity.handleResultOf(activity, result);
			ProductListModeActivity.getRefreshView(activity).completeRefresh();
			ProductListModeActivity.getRefreshView(activity).completeLoadMore();
			ProductListModeActivity.getHandler(activity).sendEmptyMessage(1);
			break;
		// A failure skips handleResultOf, so no result reaches the activity, but message 1 still
		// goes out.
		case AsyncData.STATE_FAILED:
			ProductListModeActivity.getRefreshView(activity).completeRefresh();
			ProductListModeActivity.getRefreshView(activity).completeLoadMore();
			ProductListModeActivity.getHandler(activity).sendEmptyMessage(1);
			break;

		default:
			break;
		}
	}

}
