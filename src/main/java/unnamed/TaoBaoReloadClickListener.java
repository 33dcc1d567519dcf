/*
 * Reloads the current page of the TaoBaoWebViewActivity's web view, then calls showPopDialog. The
 * page handler later calls endLoading on the message that follows finish or failure.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;

public class TaoBaoReloadClickListener implements View.OnClickListener {

	final TaoBaoWebViewActivity activity;

	public TaoBaoReloadClickListener(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaoBaoWebViewActivity.getWebView(activity).reload();
		activity.showPopDialog();
	}
}
