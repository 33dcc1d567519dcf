/*
 * Receiver tied to one activity; it copies the count carried by NotifyService's broadcast to that
 * activity's badge.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.service.NotifyService;

/**
 * 动态数广播 (from NotifyService): updates the SNS badge of the bottom tab bar; screens without
 * the tab bar have no badge.
 */
public class DynamicBroadcastReceiver extends BroadcastReceiver {

	final TaoBaoActivity	activity;

	public DynamicBroadcastReceiver(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The badge view exists only in layouts that have the tab bar; a missing count extra shows
		// as 0.
		if (activity.findViewById(R.id.tv_sns_count) != null) {
			activity.setSnsCount(intent.getIntExtra(NotifyService.EXTRA_COUNT, 0));
		}
	}
}
