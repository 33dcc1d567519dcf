/*
 * Marks a download as running and streams the installer package from the URL into the app's files
 * directory, reporting to the callback.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.talrilix.http.HttpUtils;

import java.io.File;

/**
 * 下载新版本安装包到应用私有目录 (IntentExtras.APK_FILE_NAME, where other apps can't replace it); runs
 * while activity.isdownload is true (stopDownLoad clears it).
 */
public class DownloadThread extends Thread {

	final TaoBaoActivity			activity;
	final String					url;
	final DownloadProgressCallback	callback;

	public DownloadThread(TaoBaoActivity activity, String url, DownloadProgressCallback callback) {
		this.activity = activity;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Set before the transfer starts so that the callback's isTerminate begins as false.
		activity.isdownload = true;
		File apk = new File(activity.getFilesDir(), IntentExtras.APK_FILE_NAME);
		apk.getParentFile().mkdirs();
		HttpUtils.downloadFile(url, apk, callback);
	}
}
