/*
 * A worker thread that sends the version name to the backend and always reports back exactly once.
 * The two-argument constructor lets the splash activity act as its own listener. A false status, a
 * null response and an HTTP exception all collapse into a null result.
 */
package unnamed;

import android.content.Context;

import com.cyvino.taobao.demo.m1.SplashActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.nordalia.http.SimpleHttpException;

/**
 * 检查版本: 把版本名发给后台, 把结果 (有新版本时的 VersionInfo, 否则 null) 交给监听者.
 */
public class VersionCheckThread extends Thread {

	final Context			context;
	final String			versionName;
	final UpdateListener	listener;

	public VersionCheckThread(SplashActivity activity, String cacheVersion) {
		this(activity, cacheVersion, activity);
	}

	public VersionCheckThread(Context context, String versionName, UpdateListener listener) {
		this.context = context;
		this.versionName = versionName;
		this.listener = listener;
	}

	@Override
	public void run() {
		VersionInfo info = null;
		try {
			ApiResponse<VersionInfo> resp = TaobaoappApi.getInstance().checkVersion(context, versionName);
			if (resp != null && resp.isStatus()) {
				info = resp.getObject();
			}
		} catch (SimpleHttpException e) {
			// The empty-string concatenation turns a null message into the text "null" for the
			// logger.
			Logger.e("VersionCheckThread", "" + e.getMessage());
		}
		// Runs on this worker thread even after an exception, so a listener that touches views has
		// to post to the UI thread.
		listener.onVersionInfo(info);
	}
}
