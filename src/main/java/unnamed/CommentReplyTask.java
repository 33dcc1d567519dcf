/*
 * Sends a comment reply in the background and updates the reply screen with the result.
 * onPreExecute shows the activity's pop dialog. doInBackground posts params[0] along with the
 * activity's app id through the shared API instance. onPostExecute clears the input and triggers a
 * reset on success, or ends loading and toasts a failure when the response is null or its status
 * is false.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

/**
 * action to comment
 * 
 */
public class CommentReplyTask extends AsyncTask<String, Integer, ApiResponse<Void>> {
	final CommentReplayActivity activity;

	public CommentReplyTask(CommentReplayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	@Override
	protected ApiResponse<Void> doInBackground(String... params) {

		// Network failures are logged and return null, which onPostExecute reports as a failure.
		ApiResponse<Void> apiResponse = null;
		try {
			// execute must be given at least one string, because only params[0] is read and it is
			// sent as the reply.
			apiResponse = TaobaoappApi.getInstance().commentReply(activity.context,
					CommentReplayActivity.getAppId(activity),
					params[0]);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	@Override
	protected void onPostExecute(ApiResponse<Void> t) {
		super.onPostExecute(t);
		if (t != null) {
			if (t.isStatus()) {

				CommentReplayActivity.getCommentInput(activity).setText("");
				
				CommentReplayActivity.triggerReset(activity);
			} else {
				activity.endLoading();
				activity.toastshow(activity.getString(R.string.facework_failure));
			}
		} else {
			activity.endLoading();
			activity.toastshow(activity.getString(R.string.facework_failure));
		}

	}
}
