/*
 * Handles page messages for WebViewInClientActivity. Each message first calls endLoading. Message
 * 0 picks the back and forward button backgrounds from canGoBack and canGoForward. Message -1
 * shows a load-failure toast and calls shownonet.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.WebViewInClientActivity;

public class WebViewInClientHandler extends Handler {
	final WebViewInClientActivity activity;

	public WebViewInClientHandler(WebViewInClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.endLoading();

		// A what value other than 0 or -1 only ends loading.
		switch (msg.what) {
		// page finished loading: update back/forward button states
		case 0:

			if (WebViewInClientActivity.getWebView(activity).canGoBack()) {
				WebViewInClientActivity.getBackButton(activity)
						.setBackgroundResource(2130837667);
			} else {
				WebViewInClientActivity.getBackButton(activity)
						.setBackgroundResource(2130837898);
			}
			if (WebViewInClientActivity.getWebView(activity).canGoForward()) {
				WebViewInClientActivity.getForwardButton(activity)
						.setBackgroundResource(2130837668);
			} else {
				WebViewInClientActivity.getForwardButton(activity)
						.setBackgroundResource(2130837901);
			}
			break;
		// page failed to load
		case -1:
			activity.toastshow("加载失败");
			activity.shownonet();
			break;
		}
	}
}
