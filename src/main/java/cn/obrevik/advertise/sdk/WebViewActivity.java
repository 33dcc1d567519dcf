/*
 * Shows one page from the ad server under a title bar: the feedback page or the help page, chosen
 * by a boolean extra. The user number is added as a query parameter, and the back arrow simply
 * finishes the activity.
 */
package cn.obrevik.advertise.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.obrevik.advertise.sdk.api.Config;
import cn.obrevik.advertise.sdk.ui.TitleView;

/**
 * 积分墙的网页：积分说明或意见反馈（广告服务器的页面）
 */
public class WebViewActivity extends Activity {

	private static final String EXTRA_FEEDBACK = "feedback";

	/** feedback 为 true 打开意见反馈，否则打开积分说明 */
	public static void launch(Activity activity, boolean feedback) {
		// onCreate reads the extra with default false, so an intent without it opens the help
		// page.
		activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_FEEDBACK, feedback));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean feedback = getIntent().getBooleanExtra(EXTRA_FEEDBACK, false);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TitleView title = new TitleView(this);
		title.getText().setText(feedback ? "意见反馈" : "积分说明");
		title.getBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(title);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(layout);
		webView.loadUrl((feedback ? Config.FEEDBACK_URL : Config.HELP_URL) + "?clientusernum=" + SDK.getClientusernumAd());
	}
}
