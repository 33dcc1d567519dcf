/*
 * Web view callbacks for TaoBaoWebViewActivity. Each link is loaded into the same view, and after
 * each page finishes, text from a raw resource runs as script. A load error posts message -1 to
 * the page handler.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;

public class TaoBaoWebViewClient extends WebViewClient {

	final TaoBaoWebViewActivity activity;

	public TaoBaoWebViewClient(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Prefixing the raw text with "javascript:" makes loadUrl run it as script inside the
		// finished page rather than navigate away.
		TaoBaoWebViewActivity.getWebView(activity).loadUrl(
				"javascript:"
						+ TaoBaoWebViewActivity.getRawText(activity,
								2131099649));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		TaoBaoWebViewActivity.getPageHandler(activity).sendEmptyMessage(-1);
	}

}
