/*
 * Attaches web callbacks to the activity's WebView. Each finished page gets the script text from
 * readHtml run as a javascript: URL, a load error posts -1 to the activity's handler, and every
 * requested link loads inside the same view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;
import com.google.chinese.ly.util.Logger;

public class MiaoShaWebViewClient extends WebViewClient {

	final MiaoShaActivity activity;
	
	public MiaoShaWebViewClient(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		Logger.e("onPageFinished", url);
		MiaoShaActivity.getWebView(activity).loadUrl("javascript:"+MiaoShaActivity.readHtml(activity));
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		MiaoShaActivity.getHandler(activity).sendEmptyMessage(-1);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links open inside this WebView; true because it is loaded here already.
		view.loadUrl(url);
		return true;
	}
}
