/*
 * Static helpers for screen metrics, taobao image-size suffixes and the app's version name.
 */
package com.google.chinese.ly.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 屏幕尺寸、图片尺寸后缀与版本号工具。
 */
public class Utils {

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// plus 0.5 gives 5.0, cast to 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 屏幕宽度（px）
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 屏幕高度（px）
	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// 小图宽度：一行三张
	public static int getSmallWidth(Context context) {
		// Integer division drops the remainder: a width of 1080 gives 360, and so does 1081.
		return getWidth(context) / 3;
	}

	/**
	 * 淘宝图片地址的尺寸后缀，例如 160 得 "_160x160.jpg"。
	 */
	public static String getSuffix(int width) {
		return "_" + width + "x" + width + ".jpg";
	}

	public static String getSmallSuffix(int width) {
		return getSuffix(width);
	}

	/**
	 * 本应用的 versionName；取不到时为空串。
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be null; that case and a missing package both return an empty
			// string, never null.
			return name != null ? name : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
