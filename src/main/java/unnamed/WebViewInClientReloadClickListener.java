/*
 * Reloads the WebViewInClientActivity's current page, then calls showPopDialog. The handler calls
 * endLoading once a finish or error message arrives.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.WebViewInClientActivity;

public class WebViewInClientReloadClickListener implements View.OnClickListener {

	final WebViewInClientActivity activity;

	public WebViewInClientReloadClickListener(WebViewInClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewInClientActivity.getWebView(activity).reload();
		activity.showPopDialog();
	}
}
