/*
 * Immutable pair that carries the screen metrics and the host's target SDK level together in one
 * value.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.util.DisplayMetrics;

/**
 * 屏幕参数和应用的 targetSdkVersion
 */
public class LmMobDisplayMetrics {

	public final DisplayMetrics displayMetrics;
	public final int targetSdkVersion;

	public LmMobDisplayMetrics(DisplayMetrics displayMetrics, int targetSdkVersion) {
		this.displayMetrics = displayMetrics;
		this.targetSdkVersion = targetSdkVersion;
	}
}
