/*
 * Reacts to state changes of the list-mode search load. On success the result is handed to the
 * activity. On both success and failure the refresh view's refresh and load-more states are
 * completed and message 1 is sent to the activity's handler.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavSearchListModeActivity;
import com.google.chinese.ly.util.Logger;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class NavSearchListModeLoadListener implements AsyncListener {

	final NavSearchListModeActivity listModeActivity;

	public NavSearchListModeLoadListener(NavSearchListModeActivity listModeActivity) {
		super();
		this.listModeActivity = listModeActivity;
	}

	@Override
	public void onStateChange(AsyncData data, int new_state, Object content) {
		// States other than 2 and 3 are ignored.
		switch (new_state)
		{
			case 2: // data loaded
				// Logs the whole payload at error level; content must be non-null here or toString
				// throws.
				Logger.e("onStateChange", content.toString());
				NavSearchListModeActivity.handleResult(listModeActivity,content);
				NavSearchListModeActivity.getRefreshView(listModeActivity).completeRefresh();
				NavSearchListModeActivity.getRefreshView(listModeActivity).completeLoadMore();
				NavSearchListModeActivity.getHandler(listModeActivity).sendEmptyMessage(1);
				break;

			case 3: // loading failed
				NavSearchListModeActivity.getRefreshView(listModeActivity).completeRefresh();
				NavSearchListModeActivity.getRefreshView(listModeActivity).completeLoadMore();
				NavSearchListModeActivity.getHandler(listModeActivity).sendEmptyMessage(1);
				break;
		}
	}
}
