/*
 * Dialog button handler that dismisses the dialog before it calls the activity's reload, so the
 * dialog is already gone when reloading begins.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * "网络异常" 对话框的 "重新加载".
 */
public class NetworkRetryListener implements DialogInterface.OnClickListener {

	final TaoBaoActivity	activity;

	public NetworkRetryListener(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.reload();
	}
}
