/*
 * Click listener that steps the TaoBaoWebViewActivity's web view back one entry in its history.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;

public class TaoBaoBackClickListener implements View.OnClickListener {
	final TaoBaoWebViewActivity activity;

	public TaoBaoBackClickListener(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaoBaoWebViewActivity.getWebView(activity).goBack();
	}
}
