package unnamed;

import android.os.Environment;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.talrilix.http.HttpUtils;

import java.io.File;

/**
 * 下载新版本安装包到外部存储 (IntentExtras.APK_FILE_NAME); runs while activity.isdownload is
 * true (stopDownLoad clears it).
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
		activity.isdownload = true;
		File apk = new File(Environment.getExternalStorageDirectory(), IntentExtras.APK_FILE_NAME);
		apk.getParentFile().mkdirs();
		HttpUtils.downloadFile(url, apk, callback);
	}
}
