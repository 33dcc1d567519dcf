/*
 * On a click that CommonUtil.isFastDoubleClick does not flag, builds a URL from the activity's
 * context and its getNumIid value. It then starts WebViewInClientActivity with that URL and a
 * string resource as the title. A flagged rapid repeat click does nothing.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.TaoBaoWebViewActivity;
import com.cyvino.taobao.demo.m1.WebViewInClientActivity;
import com.google.chinese.ly.util.CommonUtil;

public class TaoBaoOpenInClientListener implements View.OnClickListener {
	final TaoBaoWebViewActivity activity;

	public TaoBaoOpenInClientListener(TaoBaoWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtil.isFastDoubleClick()) {
			String url = DensityUtils.buildUrl(activity.context,
					TaoBaoWebViewActivity.getNumIid(activity));
			String title = activity.getString(2131230958);
			activity.startOtherActivity(WebViewInClientActivity.createIntent(
					activity.context, url, title));
		}
	}
}
