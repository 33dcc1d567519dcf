/*
 * Connects the web view's page events to the home activity: network images are re-enabled when a
 * page finishes, and load errors show the no-network view.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.google.chinese.ly.util.Logger;

public class AdWebViewClient extends WebViewClient {

	final NavHomeActivity5 activity;

	final WebSettings settings;
	
	public AdWebViewClient(NavHomeActivity5 activity, WebSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		settings.setBlockNetworkImage(false);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.e("onReceivedError", errorCode + "");
		activity.shownonet();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link is passed to the activity's handler, and returning true keeps the web view
		// from loading it itself.
		NavHomeActivity5.handleUrl(activity, url);
		return true;
	}
}
