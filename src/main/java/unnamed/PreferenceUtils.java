/*
 * Keeps one static SharedPreferences for the private "settings" file. init creates it, or it is
 * created on first access from ENV's context, and int values are read and written through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtaza.comm.ENV;

/**
 * App settings kept across starts (e.g. "layoutid"). Without init(Context) the context of ENV
 * (set at start-up) is used.
 */
public class PreferenceUtils {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("settings",
				Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs() {
		if (prefs == null) {
			init(ENV.getContext());
		}
		return prefs;
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		// commit writes to storage synchronously before it returns.
		prefs().edit().putInt(key, value).commit();
	}
}
