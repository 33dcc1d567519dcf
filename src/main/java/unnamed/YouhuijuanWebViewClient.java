/*
 * Web view callbacks for YouhuijuanWebViewActivity. Navigations and page finishes are logged
 * through Logger.e. A finished URL is passed to the activity's handleResult, and a load error
 * posts message -1 to its handler.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvino.taobao.demo.m1.YouhuijuanWebViewActivity;
import com.google.chinese.ly.util.Logger;

public class YouhuijuanWebViewClient extends WebViewClient {

	final YouhuijuanWebViewActivity activity;

	public YouhuijuanWebViewClient(
			final YouhuijuanWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.e("shouldOverrideUrlLoading", url);
		// Returning false after logging lets the web view itself load the link.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.e("onPageFinished", url);
		YouhuijuanWebViewActivity.handleResult(activity, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		YouhuijuanWebViewActivity.getHandler(activity).sendEmptyMessage(-1);
	}

}
