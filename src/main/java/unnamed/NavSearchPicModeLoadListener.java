/*
 * Reacts to state changes of the picture-mode search load. State 2 passes the result to the
 * activity. States 2 and 3 both complete the refresh view's refresh and load-more states and send
 * message 1 to the activity's handler.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavSearchPicModeActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class NavSearchPicModeLoadListener implements AsyncListener {

	final NavSearchPicModeActivity picModeActivity;

	public NavSearchPicModeLoadListener(NavSearchPicModeActivity picModeActivity) {
		super();
		this.picModeActivity = picModeActivity;
	}

	@Override
	public void onStateChange(AsyncData data, int new_state, Object content) {
        // Other states fall through the switch untouched.
        switch (new_state)
        {
            case 2: // data loaded
            	// Unlike the list-mode listener, the payload is not logged before being handled.
            	NavSearchPicModeActivity.handleResult(picModeActivity,content);
                NavSearchPicModeActivity.getRefreshView(picModeActivity).completeRefresh();
                NavSearchPicModeActivity.getRefreshView(picModeActivity).completeLoadMore();
                NavSearchPicModeActivity.getHandler(picModeActivity).sendEmptyMessage(1);
                break;

            case 3: // loading failed
            	NavSearchPicModeActivity.getRefreshView(picModeActivity).completeRefresh();
            	NavSearchPicModeActivity.getRefreshView(picModeActivity).completeLoadMore();
                NavSearchPicModeActivity.getHandler(picModeActivity).sendEmptyMessage(1);
                break;
        }
	}
}
