package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (com.mobclick.android.MobclickAgent), which is not served:
 * plain no-ops, nothing is recorded or sent.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
