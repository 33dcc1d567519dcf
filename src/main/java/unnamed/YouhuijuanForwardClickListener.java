/*
 * Click listener that steps the YouhuijuanWebViewActivity's web view forward one entry in its
 * history.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.YouhuijuanWebViewActivity;

public class YouhuijuanForwardClickListener implements View.OnClickListener {
	final YouhuijuanWebViewActivity activity;

	public YouhuijuanForwardClickListener(YouhuijuanWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YouhuijuanWebViewActivity.getWebView(activity).goForward();
	}
}
