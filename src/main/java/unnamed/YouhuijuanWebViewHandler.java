/*
 * Handles page messages for YouhuijuanWebViewActivity. Every message first calls endLoading.
 * Message 0 sets the back and forward button backgrounds from canGoBack and canGoForward. Message
 * -1 shows a load-failure toast and calls shownonet.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.YouhuijuanWebViewActivity;

public class YouhuijuanWebViewHandler extends Handler {
	final YouhuijuanWebViewActivity activity;

	public YouhuijuanWebViewHandler(YouhuijuanWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.endLoading();

		// A what value other than 0 or -1 only ends loading, since no case matches it.
		switch (msg.what) {
		// page finished loading: update back/forward button states
		case 0:

			if (YouhuijuanWebViewActivity.getWebView(activity).canGoBack()) {
				YouhuijuanWebViewActivity.getBackButton(activity)
						.setBackgroundResource(2130837667);
			} else {
				YouhuijuanWebViewActivity.getBackButton(activity)
						.setBackgroundResource(2130837898);
			}
			if (YouhuijuanWebViewActivity.getWebView(activity)
					.canGoForward()) {
				YouhuijuanWebViewActivity.getForwardButton(activity)
						.setBackgroundResource(2130837668);
			} else {
				YouhuijuanWebViewActivity.getForwardButton(activity)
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
