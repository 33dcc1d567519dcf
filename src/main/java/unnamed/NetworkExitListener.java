/*
 * Dialog button handler that dismisses the dialog first, then sends a broadcast whose action
 * string is the activity's packagename field, for receivers listening on that action.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * "网络异常" 对话框的 "退出": 退出广播, 每个打开的界面都关闭.
 */
public class NetworkExitListener implements DialogInterface.OnClickListener {

	final TaoBaoActivity	activity;

	public NetworkExitListener(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.sendBroadcast(new Intent(activity.packagename));
	}
}
