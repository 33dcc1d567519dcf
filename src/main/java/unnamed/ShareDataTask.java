/*
 * A background task for sharing a product. onPreExecute shows the progress dialog and captures the
 * share text on the UI thread. doInBackground sends the product's id and that text through the API
 * singleton. onPostExecute then ends loading, shows a toast and posts the outcome to the
 * activity's handler.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.ShareProductActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.nordalia.http.SimpleHttpException;

/**
 * Shares the product to the backend with the typed text (or the default text without link). The
 * outcome goes to the activity's handler as a Boolean in what 0.
 */
public class ShareDataTask extends AsyncTask<Void, Integer, ApiResponse<Void>> {
	final ShareProductActivity activity;
	/**
	 * Set in onPreExecute; AsyncTask runs that method before doInBackground, and the worker sees
	 * the value.
	 */
	private String text;

	public ShareDataTask(ShareProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
		// read on the UI thread: it reads the edit box
		text = ShareProductActivity.buildShareText(activity, false);
	}

	@Override
	protected ApiResponse<Void> doInBackground(Void... params) {
		try {
			return TaobaoappApi.getInstance().productShare(activity.context,
					ShareProductActivity.getProductInfo(activity).getAppNumIid(), text);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		}
		// A failed request returns null, which onPostExecute treats as a failure.
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<Void> result) {
		super.onPostExecute(result);
		activity.endLoading();
		// ok is false both for a null result and for a response whose status is false.
		boolean ok = result != null && result.isStatus();
		if (ok) {
			activity.toastshow(activity.getString(R.string.share_success));
		} else {
			// When there is a response, the server's own message is shown; when there is none, the
			// generic failure string is shown.
			activity.toastshow(result != null ? result.getMsg() : activity.getString(R.string.facework_failure));
		}
		// Message what 0 carries the Boolean outcome and is sent on success and on failure alike.
		ShareProductActivity.getHandler(activity).sendMessage(
				ShareProductActivity.getHandler(activity).obtainMessage(0, Boolean.valueOf(ok)));
	}
}
