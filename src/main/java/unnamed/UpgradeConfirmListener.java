/*
 * A confirm button listener: it dismisses the dialog first, then asks the activity to download
 * from the URL given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * showUpgradeDialog 的 "更新": 下载新版本安装包.
 */
public class UpgradeConfirmListener implements DialogInterface.OnClickListener {

	final TaoBaoActivity	activity;
	/**
	 * Captured when the dialog is built and passed unchanged to downFile.
	 */
	final String			url;

	public UpgradeConfirmListener(TaoBaoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.downFile(url);
	}
}
