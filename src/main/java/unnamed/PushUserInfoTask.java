/*
 * Fetches a push message by id in the background and shows its content in the in-app web view.
 * onPreExecute opens the loading dialog, and doInBackground calls the API with the first
 * parameter. onPostExecute ends loading and starts the web view only when the response exists and
 * reports success; a null or failed response just ends loading.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NotifyListActivity;
import com.cyvino.taobao.demo.m1.WebViewInClientActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.PushUserInfo;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

public class PushUserInfoTask extends AsyncTask<String, Integer, ApiResponse<PushUserInfo> > {
		
		final NotifyListActivity activity;
		private PushUserInfoTask(NotifyListActivity activity) {
			this.activity = activity;
		}
		public PushUserInfoTask(NotifyListActivity activity, NotifyItemClickListener listener) {
			this(activity);
		}
		@Override 
		protected ApiResponse<PushUserInfo> doInBackground(String... arg0) {
			try {
				// Network and HTTP errors are printed and become a null result.
				return TaobaoappApi.getInstance().getPushmessage(activity.context,arg0[0]);
			} catch (SimpleHttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ApiResponse<PushUserInfo> result) {
			super.onPostExecute(result);
			activity.endLoading();
			if (result != null && result.isStatus()) {
				PushUserInfo pushInfo = result.getObject();
				Intent intent = new Intent(activity.getContext(), WebViewInClientActivity.class);
				intent.putExtra("", pushInfo.getAppContent());
				intent.putExtra("webviewtitle", activity.getString(R.string.title_activity_clickout));
				activity.startOtherActivity(intent);
			}
		} 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showPopDialog();
		}
	}
