/*
 * Keeps process-wide client state for banner requests in static fields and reads the stored spec
 * table from the "specXML" preferences. init must run first, or getUdid and the click URL carry
 * null. setAppId and takeAppIdChanged form a one-shot flag: after each setAppId, exactly the next
 * takeAppIdChanged returns true.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import cn.obrevik.advertise.sdk.SDK;

/**
 * 客户端信息：设备标识（udid）、宿主的应用ID、激活状态、刷新间隔、适合屏幕的广告规格
 */
public class LmMobClientInfo {

	/** 广告刷新间隔（毫秒） */
	private static final long REFRESH_INTERVAL = 30 * 1000L;

	private static String udid;
	private static String appId;
	private static boolean appIdChanged;

	public static void init(Context context) {
		udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 宿主设了新的应用ID后，下一次请求广告前重新激活一次 */
	public static boolean takeAppIdChanged() {
		boolean result = appIdChanged;
		appIdChanged = false;
		return result;
	}

	/** 本进程已激活（有用户标识）且本机存有广告规格 */
	public static boolean checkIsActive(Context context) {
		// Both parts are required: a user number from SDK activation and a stored spec_value
		// entry, even an empty one.
		return SDK.getClientusernumAd() != null
				&& context.getSharedPreferences("specXML", 0).contains("spec_value");
	}

	public static long getRefreshInterval() {
		return REFRESH_INTERVAL;
	}

	/**
	 * The context is not used; the value comes from init.
	 */
	public static String getUdid(Context context) {
		return udid;
	}

	public static void setAppId(String appId) {
		LmMobClientInfo.appId = appId;
		appIdChanged = true;
	}

	public static String getLmMobID() {
		return appId;
	}

	public static String getClickUrlByUdid(Context context) {
		return "udid=" + getUdid(context);
	}

	/** 本地规格表中宽度不超过屏幕宽度的最宽规格的值；没有合适的返回null */
	public static String getClientSpec(Context context) {
		SharedPreferences sp = context.getSharedPreferences("specXML", 0);
		// The two lists are parallel by index. A missing entry splits to a single empty string, so
		// the loop does not run and null is returned.
		String[] values = sp.getString("spec_value", "").split(",");
		String[] widths = sp.getString("spec_widths", "").split(",");
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		String spec = null;
		int specWidth = 0;
		// Example: widths w0,320,480,720 on a 480-pixel screen. Index 1 keeps 320, index 2
		// replaces it with 480, and 720 is too wide, so values[2] is returned. Index 0 is never
		// examined.
		for (int i = 1; i < values.length; i++) {
			// A width that is not a number throws NumberFormatException out of this method.
			int width = Integer.parseInt(widths[i]);
			if (width <= screenWidth && width > specWidth) {
				spec = values[i];
				specWidth = width;
			}
		}
		return spec;
	}
}
