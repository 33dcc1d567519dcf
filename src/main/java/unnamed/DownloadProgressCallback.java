/*
 * Bridges HttpUtils download callbacks to the UI. Progress numbers go into activity fields and the
 * message into status, and this Runnable is posted to draw them. The constructor adds the panel at
 * once, so it belongs on the UI thread. onComplete clears the download flag and posts finish,
 * which removes the panel and either installs the file or shows the last message.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.talrilix.http.HttpUtils;

import java.io.File;

/**
 * 下载进度: lays the download panel over the screen, shows the progress (run() on the UI thread
 * draws the latest state), removes the panel at the end (finish(), posted once) and, when the whole
 * file arrived, opens the installer for it.
 */
public class DownloadProgressCallback extends HttpUtils.SimpleDownloadFileListener implements Runnable {

	final TaoBaoActivity	activity;
	final View				panel;
	final ProgressBar		pb_progress;
	final TextView			tv_load_status;
	final LinearLayout		ll_load;

	private String			status;
	private boolean			complete;

	public DownloadProgressCallback(TaoBaoActivity activity, View panel, ProgressBar pb_progress, TextView tv_load_status,
			LinearLayout ll_load) {
		this.activity = activity;
		this.panel = panel;
		this.pb_progress = pb_progress;
		this.tv_load_status = tv_load_status;
		this.ll_load = ll_load;
		ll_load.setVisibility(View.VISIBLE);
		activity.addContentView(panel, panel.getLayoutParams());
	}

	@Override
	public void onStart(int length, String msg) {
		activity.filelength = length;
		status = msg;
		activity.runOnUiThread(this);
	}

	@Override
	public void onProgress(int downloaded, String msg) {
		activity.downloadfilelength = downloaded;
		status = msg;
		activity.runOnUiThread(this);
	}

	@Override
	public void onFail(int code, String msg) {
		// A failure or an error only records its message; finish shows it later as a toast.
		status = msg;
	}

	@Override
	public void onError(int code, String msg) {
		status = msg;
	}

	@Override
	public void onSuccess(int code, String msg) {
		// HttpUtils reports success only for the whole file, which is then installed
		complete = true;
		status = msg;
	}

	@Override
	public void onComplete(int code, String msg) {
		// Clearing the flag first makes isTerminate report true from this point on.
		activity.isdownload = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	public boolean isTerminate() {
		// Becomes true once isdownload is cleared, either by onComplete or by stopping the
		// download.
		return !activity.isdownload;
	}

	@Override
	public void run() {
		// Max is set before progress so that the bar scales to the file length reported in
		// onStart.
		pb_progress.setMax(activity.filelength);
		pb_progress.setProgress(activity.downloadfilelength);
		tv_load_status.setText(status);
	}

	void finish() {
		ViewGroup parent = (ViewGroup) panel.getParent();
		// The panel may already be detached, so it is removed only when it still has a parent.
		if (parent != null) {
			parent.removeView(panel);
		}
		if (complete) {
			File apk = new File(activity.getFilesDir(), IntentExtras.APK_FILE_NAME);
			apk.setReadable(true, false); // the installer, another app, only reads it
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive");
			activity.startOtherActivity(intent);
		} else {
			// Without success, the last recorded status is shown; it may come from a failure, an
			// error or the last progress step.
			activity.toastshow(status);
		}
	}
}
