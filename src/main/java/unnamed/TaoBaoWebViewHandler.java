/*
 * Handles the page messages for TaoBaoWebViewActivity. Every message first calls endLoading.
 * Message 0 sets the back and forward button backgrounds to match canGoBack and canGoForward.
 * Message -1 shows a load-failure toast and calls shownonet.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;

public class TaoBaoWebViewHandler extends Handler {
	final TaoBaoWebViewActivity activity;

	public TaoBaoWebViewHandler(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.endLoading();

		// Any other what value only ends loading; no case matches it.
		switch (msg.what) {
		// page finished loading: update back/forward button states
		case 0:

			if (TaoBaoWebViewActivity.getWebView(activity).canGoBack()) {
				TaoBaoWebViewActivity.getBackButton(activity)
						.setBackgroundResource(2130837667);
			} else {
				TaoBaoWebViewActivity.getBackButton(activity)
						.setBackgroundResource(2130837898);
			}
			if (TaoBaoWebViewActivity.getWebView(activity).canGoForward()) {
				TaoBaoWebViewActivity.getForwardButton(activity)
						.setBackgroundResource(2130837668);
			} else {
				TaoBaoWebViewActivity.getForwardButton(activity)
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
