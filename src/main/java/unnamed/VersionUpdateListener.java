/*
 * An update button listener: it dismisses the dialog, then passes the stored URL to the activity's
 * downFile, so the dialog is gone before the download starts.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * "检测到更新" 的 "更新": 下载新版本安装包.
 */
public class VersionUpdateListener implements DialogInterface.OnClickListener {

	final TaoBaoActivity	activity;
	final String			url;

	public VersionUpdateListener(TaoBaoActivity activity, Activity context, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.downFile(url);
	}
}
