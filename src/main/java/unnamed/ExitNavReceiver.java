/*
 * Finishes the activity given at construction on each broadcast it receives. The intent is not
 * read, so its extras make no difference.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * 返回首页广播 (packagename + "exitnavreceiver", sent by the bottom tabs): 关闭本界面.
 */
public class ExitNavReceiver extends BroadcastReceiver {

	final TaoBaoActivity	activity;

	public ExitNavReceiver(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
