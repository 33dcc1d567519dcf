/*
 * Applies download progress broadcasts to the progress bar given at construction and makes the bar
 * visible.
 */
package cn.obrevik.advertise.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

public class DialogBroadcastReceiver extends BroadcastReceiver {
	
	public static final String UPDATE_DIALOG_ACTION = "update_dialog_intent";
	public static final String UPDATE_DIALOG_EXTRA_MAX = "update_dialog_extra_max";
	public static final String UPDATE_DIALOG_EXTRA_CURRENT  = "update_dialog_extra_current";
	/**
	 * getIntExtra returns this sentinel when an extra is absent, so a broadcast can update only
	 * max, only progress, or neither.
	 */
	public static final int NONE_INTEGER = -99;
	
	private ProgressBar downloadProgressBar;
	
	public DialogBroadcastReceiver(ProgressBar downloadProgressBar) {
		this.downloadProgressBar = downloadProgressBar;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int progress = intent.getIntExtra(UPDATE_DIALOG_EXTRA_CURRENT, NONE_INTEGER);
		int max = intent.getIntExtra(UPDATE_DIALOG_EXTRA_MAX, NONE_INTEGER);
		
		Log.i("BCR", "OnReceive: " + progress + "/" + max);
		
		if(max != NONE_INTEGER) {
			downloadProgressBar.setMax(max);
		}
		if(progress != NONE_INTEGER) {
			downloadProgressBar.setProgress(progress);
		}
		// Any broadcast of this action shows the bar, even one that carries no extras.
		downloadProgressBar.setVisibility(View.VISIBLE);
	}

}
