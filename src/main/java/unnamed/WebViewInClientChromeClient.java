/*
 * Watches load progress and, only at 100, posts an empty message with what 0 to the
 * WebViewInClientActivity's handler. Earlier progress values send nothing.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvino.taobao.demo.m1.WebViewInClientActivity;

public class WebViewInClientChromeClient extends WebChromeClient {
	final WebViewInClientActivity activity;

	public WebViewInClientChromeClient(WebViewInClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			WebViewInClientActivity.getHandler(activity).sendEmptyMessage(0);
		}
	}
}
