/*
 * Runs two requests off the UI thread for the home screen: the activity-state request first, then
 * a version check. Each response is stored in a field, and a progress code is published right
 * after it. On the UI thread, onProgressUpdate reads the field that matches the code and either
 * arms the pull view's promotion click handler or shows the version dialog. The quiet-reload flag
 * decides in onPreExecute whether the pop dialog opens at all.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

public class ActivityStateCheckTask extends AsyncTask<Void, Integer, ApiResponse<ActivitystateInfo>> {

	/**
	 * Progress codes only need to be distinct and match the cases in onProgressUpdate; the publish
	 * order comes from doInBackground.
	 */
	private static final int PROGRESS_VERSION = 6;

	private static final int PROGRESS_ACTIVITY_STATE = 7;

	private ApiResponse<VersionInfo> versionResult = null;

	private ApiResponse<ActivitystateInfo> activityState = null;

	final NavHomeActivity5 activity;
	
	private ActivityStateCheckTask(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	public ActivityStateCheckTask(NavHomeActivity5 activity, DismissDialogListener listener) {
		this(activity);
	}

	@Override
	protected ApiResponse<ActivitystateInfo> doInBackground(Void... params) {
		try {
			TaobaoappApi api = TaobaoappApi.getInstance();
			// The state request and its progress step come before the version check, so if
			// checkVersion throws, the promotion setup has already been published.
			activityState = api.getActivitystate(activity.context);
			publishProgress(PROGRESS_ACTIVITY_STATE);
			versionResult = api.checkVersion(activity.context, Utils.getVersionName(activity.context));
			publishProgress(PROGRESS_VERSION);
			Logger.e("versionresult", versionResult.toString());
			return activityState;
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Either caught exception ends the task with null. Fields set before the failure keep
		// their values, and onPostExecute checks those fields rather than the result.
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<ActivitystateInfo> result) {
		super.onPostExecute(result);
		// A failed state request published no step, so loading ends here.
		if (activityState == null) {
			activity.endLoading();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... process) {
		super.onProgressUpdate(process);
		// endLoading runs for every published code, so the first step, activity state, already
		// closes the loading indicator.
		activity.endLoading();
		switch (process[0]) {
		case PROGRESS_VERSION:
			if (versionResult != null && versionResult.isStatus()) {
				VersionInfo versionInfo = versionResult.getObject();
				activity.checkVersionDialog(activity.context, versionInfo.getAppFilepath(), true);
			}
			break;
		case PROGRESS_ACTIVITY_STATE:
			if (activityState != null && activityState.isStatus()) {
				ActivitystateInfo info = activityState.getObject();
				if (info != null) {
					// Either flag is enough to activate the pull view; prepare, setActive and the
					// click handler are applied in that order.
					if (info.isHasPromotion() || info.isHasSeckill()) {
						NavHomeActivity5.getPullView(activity).prepare();
						NavHomeActivity5.getPullView(activity).setActive(true);
						NavHomeActivity5.getPullView(activity).setClickHandler(new NavHome5PromotionClickHandler(this, info));
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is only shown while isQuietReload is false. Otherwise the flag is cleared and
		// no dialog appears.
		if (!NavHomeActivity5.isQuietReload(activity)) {
			activity.showPopDialog();
		} else {
			NavHomeActivity5.setQuietReload(activity, false);
		}
	}
}
