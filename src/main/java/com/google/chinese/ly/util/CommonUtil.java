/*
 * Provides a network check and a click debounce for Android screens. instance() hands out one
 * shared CommonUtil and replaces the static context on every call, so CheckNet and showAlertDialog
 * use whichever context was passed last. That context must be an Activity, because showAlertDialog
 * casts it before showing the dialog.
 */
package com.google.chinese.ly.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.chinese.ly.R;

public class CommonUtil {

	private static Context context;
	private static CommonUtil cu;
	private static long lastClickTime;

	public static CommonUtil instance(Context ctx) {
		if (cu == null) {
			cu = new CommonUtil();
		}
		context = ctx;
		return cu;
	}

	/**
	 * Returns true when less than 2000 ms have passed since the last click that returned false. A
	 * fast click leaves lastClickTime as it is, so clicks at 0, 1500 and 2500 ms give false, true,
	 * false.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2*1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public boolean CheckNet() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		if (mNetworkInfo != null) {
			if (mNetworkInfo.isAvailable()) {
				return true;
			} else {
				showAlertDialog();
				return false;
			}
		} else {
			showAlertDialog();
			return false;
		}
	}

	public void showAlertDialog() {
		if(!((Activity) context).isFinishing()){
			new AlertDialog.Builder(context).setMessage(R.string.setting_network)
					.setPositiveButton(
							R.string.ok, // 设置网络
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent mIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(mIntent);
								}
							}).show();
		}
	}

}
