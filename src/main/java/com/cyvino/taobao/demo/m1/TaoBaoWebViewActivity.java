/*
 * Shows either a web page or an inline HTML string in a WebView. A bottom bar holds back, forward
 * and reload buttons, and a top bar holds a title and an open-in-client button. onCreate reads the
 * URL, HTML, title and item id from the intent before the base class builds the views, then
 * configures the WebView and loads the content. Static accessors expose the private WebView,
 * buttons, handler and item id to the listener, client and handler objects that receive this
 * activity.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.chinese.ly.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.TaoBaoWebViewHandler;
import unnamed.TaoBaoWebChromeClient;
import unnamed.TaoBaoWebViewClient;
import unnamed.WebDownloadListener;
import unnamed.TaoBaoOpenInClientListener;
import unnamed.TaoBaoBackClickListener;
import unnamed.TaoBaoForwardClickListener;
import unnamed.TaoBaoReloadClickListener;
import unnamed.DensityUtils;

public class TaoBaoWebViewActivity extends TaoBaoActivity {

	private final String	mimeType	= "text/html";
	private final String	encoding	= "utf-8";

	private WebView			webView;

	private LinearLayout	bottomLayout;

	private String			htmlData;
	private String			pageUrl;
	private String			pageTitle;

	private ImageView		backButton;
	private ImageView		forwardButton;
	private WebSettings		webSettings;

	private Handler			pageHandler;

	/**
	 * Final and 0, so a URL always takes the normal loadUrl path in loadPage.
	 */
	private final int		initialFlag	= 0;

	private String			numIid;

	/**
	 * Set to true only when loadPage gets a URL; it stays false for inline HTML.
	 */
	boolean					loaded		= false;

	public static WebView getWebView(TaoBaoWebViewActivity activity) {
		return activity.webView;
	}

	public static String getRawText(TaoBaoWebViewActivity activity, int id) {
		return activity.readRawResource(id);
	}

	/**
	 * Reads a raw resource line by line and joins the lines with no separator between them.
	 * Returns null if reading throws.
	 */
	private String readRawResource(int id) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader br = null;
		InputStream is = null;
		try {
			is = getResources().openRawResource(id);
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}

	// 页面自适应屏幕宽度
	private void configureViewport() {
		// Uses the page's own viewport width and zooms out to fit the page on the screen. This is
		// applied only to URLs.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	private void loadPage(String url) {
		// A null or empty URL means inline HTML. If the HTML is empty too, a fallback message is
		// shown instead. The default zoom is set from the screen density and the bottom bar is
		// hidden.
		if (url == null || url.equals("")) {
			if (htmlData == null || htmlData.equals("")) {
				htmlData = "没有获得数据！";
			}
			applyDefaultZoom();

			webView.loadDataWithBaseURL("", htmlData, mimeType, encoding, htmlData);

		} else {
			configureViewport();
			loaded = true;

			if (initialFlag == 0)// 正常情况
			{
				webView.loadUrl(url);
			}
		}

		// The chrome client, web client and download listener are set on both paths, after the
		// load call.
		webView.setWebChromeClient(new TaoBaoWebChromeClient(TaoBaoWebViewActivity.this));

		webView.setWebViewClient(new TaoBaoWebViewClient(TaoBaoWebViewActivity.this));

		webView.setDownloadListener(new WebDownloadListener(this));

	}

	private void applyDefaultZoom() {
		// Low density gets CLOSE, medium and high get MEDIUM, and any other density keeps FAR. For
		// example, a 240 dpi screen (DENSITY_HIGH) gets MEDIUM, while a 320 dpi screen gets FAR.
		int defaultZoomFlag = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zd = WebSettings.ZoomDensity.FAR;

		switch (defaultZoomFlag) {
			case DisplayMetrics.DENSITY_LOW:
				zd = WebSettings.ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				zd = WebSettings.ZoomDensity.MEDIUM;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				zd = WebSettings.ZoomDensity.MEDIUM;
				break;
			default:

		}
		webSettings.setDefaultZoom(zd);

		// Inline HTML pages show no navigation bar.
		bottomLayout.setVisibility(View.GONE);
	}

	public static ImageView getBackButton(TaoBaoWebViewActivity activity) {
		return activity.backButton;
	}

	public static ImageView getForwardButton(TaoBaoWebViewActivity activity) {
		return activity.forwardButton;
	}

	public static Handler getPageHandler(TaoBaoWebViewActivity activity) {
		return activity.pageHandler;
	}

	public static String getNumIid(TaoBaoWebViewActivity activity) {
		return activity.numIid;
	}

	@Override
	public View instanceBottom() {
		// The bar is 40 dp high, converted to pixels for this screen's density, and the params are
		// stored in lp_bottom.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.getContext(), 40.0F));
		lp_bottom = lp;
		View bottom = getInflater().inflate(R.layout.webview_activity_bottom, null);

		bottomLayout = (LinearLayout) bottom.findViewById(R.id.bottom_layout);

		backButton = (ImageView) bottom.findViewById(R.id.iv_back);

		ImageView reloadButton = (ImageView) bottom.findViewById(R.id.iv_reload);

		forwardButton = (ImageView) bottom.findViewById(R.id.iv_forward);

		backButton.setOnClickListener(new TaoBaoBackClickListener(this));
		forwardButton.setOnClickListener(new TaoBaoForwardClickListener(this));

		reloadButton.setOnClickListener(new TaoBaoReloadClickListener(this));

		return bottom;
	}

	@Override
	public View instanceCenter() {
		View v = getInflater().inflate(R.layout.activity_webview, null);

		webView = (WebView) v.findViewById(R.id.webview);

		return v;
	}

	@Override
	public View instanceTop() {
		View v = getInflater().inflate(R.layout.mini_top_layout, null);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		ImageView iv_open = (ImageView) v.findViewById(R.id.iv_openclient);

		// A non-empty pageTitle is shown through DensityUtils.setText; otherwise the app name is
		// used. onCreate reads pageTitle before it calls super.onCreate.
		if (pageTitle != null && !pageTitle.equals("")) {
			DensityUtils.setText(tv_title, pageTitle, -1);

		} else {
			tv_title.setText(getString(R.string.app_name));
		}

		iv_open.setOnClickListener(new TaoBaoOpenInClientListener(this));

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context and the intent extras are set before super.onCreate. This way the base class's
		// context == null check keeps this activity, and its instanceView call can already see the
		// extras.
		context = this;
		pageUrl = (String) getIntent().getSerializableExtra("webviewurl");

		htmlData = (String) getIntent().getSerializableExtra("");
		pageTitle = (String) getIntent().getSerializableExtra("webviewtitle");

		numIid = (String) getIntent().getSerializableExtra("num_iid");

		super.onCreate(savedInstanceState);

		getIntent().getStringExtra("text");

		pageHandler = new TaoBaoWebViewHandler(this);

		showPopDialog();

		// webView is only assigned in instanceCenter, so its settings are read only after
		// super.onCreate.
		webSettings = webView.getSettings();

		// 设置Javascript可用
		webSettings.setJavaScriptEnabled(true);

		// 设置支援缩放
		webSettings.setSupportZoom(true);

		webSettings.setDomStorageEnabled(true);

		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Logs the URL, which may be null for inline HTML.
		Logger.e("clienturl", pageUrl);
		loadPage(pageUrl);
	}

	// 返回键直接关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the activity instead of stepping back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void reload() {
		// Shows the loading dialog, then loads pageUrl again.
		showPopDialog();
		webView.loadUrl(pageUrl);
	}
}
