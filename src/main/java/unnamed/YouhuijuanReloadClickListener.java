/*
 * Reloads the YouhuijuanWebViewActivity's current page, then calls showPopDialog. The handler
 * calls endLoading once a finish or error message arrives.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.YouhuijuanWebViewActivity;

public class YouhuijuanReloadClickListener implements View.OnClickListener {

	final YouhuijuanWebViewActivity activity;

	public YouhuijuanReloadClickListener(YouhuijuanWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YouhuijuanWebViewActivity.getWebView(activity).reload();
		activity.showPopDialog();
	}
}
