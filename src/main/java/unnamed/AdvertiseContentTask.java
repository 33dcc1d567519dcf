/*
 * Fetches one advertise on a background thread and shows it in AdvertiseDetailActivity. A loading
 * dialog opens before the request and closes after it, and the result either fills the screen or
 * becomes a toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.nordalia.http.SimpleHttpException;

/**
 * Loads one advertise (getAdvertiseDetail) for AdvertiseDetailActivity.
 */
public class AdvertiseContentTask extends AsyncTask<Integer, Integer, ApiResponse<Advertise>> {

	final AdvertiseDetailActivity activity;

	public AdvertiseContentTask(AdvertiseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	/**
	 * execute must be given the advertise id as its first argument. An HTTP failure is logged and
	 * turned into null, which onPostExecute reports as a load error.
	 */
	@Override
	protected ApiResponse<Advertise> doInBackground(Integer... params) {
		try {
			return TaobaoappApi.getInstance().getAdvertiseDetail(activity.context, params[0]);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<Advertise> result) {
		super.onPostExecute(result);
		activity.endLoading();
		if (result == null) {
			activity.toastshow(activity.getString(R.string.common_load_error));
		} else if (result.isStatus() && result.getObject() != null) {
			AdvertiseDetailActivity.showAdvertise(activity, result.getObject());
		} else {
			activity.toastshow(result.getMsg());
		}
	}
}
