/*
 * Chrome client bound to the home activity whose progress callback has an empty body, so page load
 * progress changes nothing on screen.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;

public class ProgressChromeClient extends WebChromeClient {

	final NavHomeActivity5 activity;

	public ProgressChromeClient(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
