/*
 * Finishes the activity given at construction whenever a broadcast it is registered for arrives.
 * Neither the context nor the intent is read, so any delivered action closes the screen.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * 退出广播 (packagename): 关闭本界面.
 */
public class ExitBroadcastReceiver extends BroadcastReceiver {

	final TaoBaoActivity	activity;

	public ExitBroadcastReceiver(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
