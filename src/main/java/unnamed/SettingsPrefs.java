/*
 * Reads and writes two boolean user settings, no images and no push messages, in the private
 * shared preferences file named settings; both default to false. loadSettings copies the stored
 * values into the public static fields and logs them. The setters write only to storage, so the
 * fields change again only on the next loadSettings call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.chinese.ly.util.Logger;

public class SettingsPrefs {

	private static final String PREFS_NAME = "settings";

	public static final String NO_IMG_KEY = "prefs_noimg";
	public static final String NO_MESSAGE_KEY = "prefs_nomessage";


	private static SharedPreferences cachedPrefs = null;

	private static final String TAG = SettingsPrefs.class.getSimpleName();

	public static boolean noImg = false;
	public static boolean noMessage = false;

	public static void loadSettings(Context context) {
		noMessage = isNoMessage(context);
		noImg = isNoImg(context);

		Logger.i(TAG, "当前设置-------------");
		Logger.i(TAG, "无图片: " + noImg);
		Logger.i(TAG, "无推送: " + noMessage);
	}

	public static boolean setNoImg(Context context, boolean noimg) {
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(NO_IMG_KEY, noimg);
		// commit writes synchronously and returns whether the value was saved.
		return editor.commit();
	}

	public static boolean isNoImg(Context context) {
		return getDefaultPrefs(context).getBoolean(NO_IMG_KEY, false);
	}

	public static boolean setNoMessage(Context context, boolean noMessage) {
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(NO_MESSAGE_KEY, noMessage);
		return editor.commit();
	}

	public static boolean isNoMessage(Context context) {
		return getDefaultPrefs(context).getBoolean(NO_MESSAGE_KEY, false);
	}

	public static SharedPreferences getDefaultPrefs(Context context) {
		return getPrefs(context, false);
	}

	/**
	 * With allowCached true, the preferences object from the first context is kept in a static
	 * field and reused; the default accessor passes false and fetches it from the context each
	 * time.
	 */
	public static SharedPreferences getPrefs(Context context, boolean allowCached) {
		SharedPreferences prefs;

		if (allowCached) {
			if (cachedPrefs == null) {
				cachedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
			}
			prefs = cachedPrefs;
		} else {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);	
		}

		return prefs;
	}

}
