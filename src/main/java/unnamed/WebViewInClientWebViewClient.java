/*
 * Web view callbacks for WebViewInClientActivity. Each navigation and page finish is logged
 * through Logger.e. After a page finishes, the text from getRawHtml runs as script in the view. A
 * load error posts message -1 to the activity's handler, which then shows the failure state.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvino.taobao.demo.m1.WebViewInClientActivity;
import com.google.chinese.ly.util.Logger;

public class WebViewInClientWebViewClient extends WebViewClient {

	final WebViewInClientActivity activity;

	public WebViewInClientWebViewClient(WebViewInClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.e("shouldOverrideUrlLoading", url);
		// Every navigated link stays inside this WebView rather than opening another app; true
		// because it is loaded here already.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.e("onPageFinished", url);
		// The "javascript:" prefix makes loadUrl execute the text as script in the loaded page
		// instead of treating it as an address.
		WebViewInClientActivity.getWebView(activity).loadUrl(
				"javascript:" + WebViewInClientActivity.getRawHtml(activity));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		WebViewInClientActivity.getHandler(activity).sendEmptyMessage(-1);
	}

}
