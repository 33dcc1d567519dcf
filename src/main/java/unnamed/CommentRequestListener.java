/*
 * Routes the result of the comment submit request to CommentActivity; all other states are
 * ignored.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.CommentActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

/**
 * Answer of the comment submit request: 2 hands the response to the activity, 3 only ends loading.
 */
public class CommentRequestListener implements AsyncListener {

	final CommentActivity activity;

	public CommentRequestListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChange(AsyncData data, int state, Object obj) {
		switch (state) {
		// data loaded; CommentHandler ends loading
		case AsyncData.STATE_LOADED:
			// obj is passed on exactly as it was received.
			CommentActivity.handleResponse(activity, obj);
			break;
		// loading failed
		case AsyncData.STATE_FAILED:
			// A failure never reaches handleResponse, so loading is ended here, along with the
			// generic failure toast.
			activity.endLoading();
			activity.toastshow(activity.getString(R.string.facework_failure));
			break;
		}
	}
}
