/*
 * Click listener that steps the TaoBaoWebViewActivity's web view forward one entry in its history.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;

public class TaoBaoForwardClickListener implements View.OnClickListener {
	final TaoBaoWebViewActivity activity;

	public TaoBaoForwardClickListener(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaoBaoWebViewActivity.getWebView(activity).goForward();
	}
}
