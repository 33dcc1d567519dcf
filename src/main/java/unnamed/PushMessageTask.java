/*
 * Fetches a push message by the id in its first parameter on a background thread, printing network
 * errors and returning null for them. It defines no result handling of its own, so this class does
 * not use the response.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NotifyListActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.PushUserInfo;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

public class PushMessageTask extends AsyncTask<String, Integer, ApiResponse<PushUserInfo> > {
		
		final NotifyListActivity activity;
		private PushMessageTask(NotifyListActivity activity) {
			this.activity = activity;
		}
		public PushMessageTask(NotifyListActivity activity, NotifyItemClickListener listener) {
			this(activity);
		}
		@Override 
		protected ApiResponse<PushUserInfo> doInBackground(String... arg0) {
			try {
				return TaobaoappApi.getInstance().getPushmessage(activity.context,arg0[0]);
			} catch (SimpleHttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
