/*
 * Watches page load progress and, only when it reaches 100, posts an empty message with what 0 to
 * the activity's page handler. Lower progress values send nothing.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;

public class TaoBaoWebChromeClient extends WebChromeClient {
	final TaoBaoWebViewActivity activity;

	public TaoBaoWebChromeClient(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			TaoBaoWebViewActivity.getPageHandler(activity).sendEmptyMessage(0);
		}
	}
}
