/*
 * Runs four static initializers with the same context, in the order shown; it keeps no state of
 * its own.
 */
package unnamed;

import android.content.Context;

import com.ixtaza.comm.ENV;

/**
 * 每个界面都要用到的设置: 偏好、用户设置、文件环境和全局 context.
 */
public class ServiceInitializer {

	public static void init(Context context) {
		PreferenceUtils.init(context);
		SettingsPrefs.loadSettings(context);
		ENV.init(context);
		ContextHelper.init(context);
	}
}
