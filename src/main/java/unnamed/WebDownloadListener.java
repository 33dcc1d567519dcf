/*
 * A download hook for a WebView. Instead of downloading itself, it wraps the URL in a view intent
 * and has the activity start it. Only the URL is used; the user agent, disposition, MIME type and
 * length are ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.google.chinese.ly.BaseActivity;

/**
 * A link the WebView can't show (a file to download) is handed to the system: ACTION_VIEW of its
 * URL, e.g. the browser downloads it. Used by every web screen.
 */
public class WebDownloadListener implements DownloadListener {

	final BaseActivity activity;

	public WebDownloadListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		activity.startOtherActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
