/*
 * Opened with an Intent from newIntent, which pairs the private extra keys with the values that
 * onCreate and instanceCenter read back. onCreate starts AdvertiseContentTask with the appId, or 0
 * when the extra is missing. The task's result comes back through the static showAdvertise, which
 * overwrites title and time and loads the HTML content.
 */
package com.cyvino.taobao.demo.m1.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.model.Advertise;

import unnamed.AdvertiseContentTask;

/**
 * 动态详情: the title, time and content of one advertise. Title and time from the intent show at
 * once; the loaded advertise replaces them and fills the content.
 */
public class AdvertiseDetailActivity extends TaoBaoActivity {

	private static final String EXTRA_APP_ID = "appId";
	private static final String EXTRA_TYPE = "type";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_ADDTIME = "addtime";

	private TextView titleView;
	private TextView timeView;
	private WebView contentView;

	public static Intent newIntent(Context context, int appId, String type, String title, String addtime) {
		Intent intent = new Intent(context, AdvertiseDetailActivity.class);
		intent.putExtra(EXTRA_APP_ID, appId);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_ADDTIME, addtime);
		return intent;
	}

	/**
	 * Touches views, so it must run on the UI thread, and only after instanceCenter has assigned
	 * them.
	 */
	public static void showAdvertise(AdvertiseDetailActivity activity, Advertise advertise) {
		activity.titleView.setText(advertise.getAppTitle());
		activity.timeView.setText(advertise.getAppAddtime());
		// No base URL is given, so the HTML is rendered from the string alone, as utf-8.
		activity.contentView.loadDataWithBaseURL(null, advertise.getAppContent(), "text/html", "utf-8", null);
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.advertise_detail, null);
		titleView = (TextView) view.findViewById(R.id.advertise_detail_title);
		timeView = (TextView) view.findViewById(R.id.advertise_detail_time);
		contentView = (WebView) view.findViewById(R.id.advertise_detail_content);
		// Shown at once from the intent, so the screen is not empty while the task loads.
		titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
		timeView.setText(getIntent().getStringExtra(EXTRA_ADDTIME));
		return view;
	}

	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView pageTitle = (TextView) view.findViewById(R.id.txt_page_title);
		pageTitle.setText(getString(R.string.news_title_detail));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate so the base class already has it during its own
		// onCreate.
		context = this;
		super.onCreate(savedInstanceState);
		new AdvertiseContentTask(this).execute(getIntent().getIntExtra(EXTRA_APP_ID, 0));
	}
}
