/*
 * A thin starter: every checkUpdate call spawns a new VersionCheckThread with the app's version
 * name, so the listener is called off the UI thread.
 */
package unnamed;

import android.content.Context;

import com.google.chinese.ly.util.Utils;

/**
 * 用本应用的版本名检查更新, 结果交给 listener (在后台线程).
 */
public class UpdateChecker {

	final Context			context;
	final UpdateListener	listener;

	/**
	 * The boolean is the caller's (SplashActivity passes false); no use of it is known, so it is
	 * not kept.
	 */
	public UpdateChecker(Context context, boolean flag, UpdateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void checkUpdate() {
		// Each call starts an independent thread, so two calls give two listener callbacks.
		new VersionCheckThread(context, Utils.getVersionName(context), listener).start();
	}
}
