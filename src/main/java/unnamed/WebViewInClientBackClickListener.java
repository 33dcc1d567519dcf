/*
 * Click listener that steps the WebViewInClientActivity's web view back one entry in its history.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.WebViewInClientActivity;

public class WebViewInClientBackClickListener implements View.OnClickListener {
	final WebViewInClientActivity activity;

	public WebViewInClientBackClickListener(WebViewInClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewInClientActivity.getWebView(activity).goBack();
	}
}
