/*
 * Shows either a web page or an HTML string inside the app in a WebView, on a screen built from
 * the instanceTop, instanceCenter and instanceBottom hooks. onCreate reads the url, HTML and title
 * extras and creates the handler. It then configures webView's settings and calls loadContent,
 * which picks the page or the HTML and installs the WebView clients. Static getters give webView,
 * the bottom buttons, the handler and the raw HTML to the listener, client and handler objects
 * built with this activity.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.DensityUtils;
import unnamed.WebViewInClientBackClickListener;
import unnamed.WebViewInClientChromeClient;
import unnamed.WebDownloadListener;
import unnamed.WebViewInClientForwardClickListener;
import unnamed.WebViewInClientHandler;
import unnamed.WebViewInClientReloadClickListener;
import unnamed.WebViewInClientWebViewClient;

/**
 * 描述 : 在应用内用WebView显示网页或网页源文件内容。
 */
public class WebViewInClientActivity extends TaoBaoActivity {

	/** WebView控件 */
	private WebView webView;
	/** 消息处理对象 */
	private Handler handler;
	/** 要显示的网页url */
	private String url;
	/** 直接要显示的网页源文件内容，如html代码 */
	private String htmlData;

	private final String mimeType = "text/html";
	private final String encoding = "utf-8";

	private String title;

	/**
	 * The keys match those onCreate reads back through getSerializableExtra, which works for a
	 * String because String is Serializable. No HTML extra is added, so an activity started this
	 * way shows the url or the fallback text.
	 */
	public static Intent createIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewInClientActivity.class);
		intent.putExtra("webviewurl", url);
		intent.putExtra("webviewtitle", title);
		return intent;
	}

	public static WebView getWebView(WebViewInClientActivity activity) {
		return activity.webView;
	}

	public static String getRawHtml(WebViewInClientActivity activity) {
		return activity.loadRawHtml();
	}

	/***
	 * 获取在本APP中要显示的源文件内容数据
	 * 
	 * @return
	 */
	private String loadRawHtml() {
		// readLine strips line breaks, so the resource's lines are joined with nothing between
		// them. The result is null if opening or reading throws, and the stream is closed in
		// finally either way.
		String fdata = null;
		InputStream is = null;
		try {
			is = getResources().openRawResource(R.raw.htmlcontent);
			InputStreamReader isReader = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isReader);
			StringBuffer sbSb = new StringBuffer();
			String mLine;
			while ((mLine = reader.readLine()) != null) {
				sbSb.append(mLine);
			}
			fdata = sbSb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fdata;
	}

	/**
	 * 将要显示的网页数据加载到WebView中去。
	 * 
	 * @param pageUrl
	 */
	private void loadContent(final String pageUrl) {

		// Both branches rely on webSettings, and the inline branch also relies on bottomLayout, so
		// this must run only after onCreate has set webSettings. A null or empty pageUrl with
		// empty htmlData shows a fixed no-data message.
		if (pageUrl == null || pageUrl.equals("")) {
			if (htmlData == null || htmlData.equals("")) {
				htmlData = "没有获得数据！";
			}
			applyDefaultZoom();
			webView.loadDataWithBaseURL("", htmlData, mimeType, encoding,
					htmlData);
		} else {
			configureWideViewport();
			urlLoaded = true;
			webView.loadUrl(pageUrl);
		}
		webView.setWebChromeClient(new WebViewInClientChromeClient(
				WebViewInClientActivity.this));
		webView.setWebViewClient(new WebViewInClientWebViewClient(WebViewInClientActivity.this));
		webView.setDownloadListener(new WebDownloadListener(
				WebViewInClientActivity.this));
	}

	/*
	 * 如果要显示的网页地址存在内容，则将WebView调整为宽视口并按概览模式加载
	 */
	boolean urlLoaded = false;

	private void configureWideViewport() {
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	/**
	 * 如果url为空，则按屏幕密度设置默认缩放，并隐藏底部控件
	 */

	private void applyDefaultZoom() {
		// For example, 240 dpi (high) and 160 dpi (medium) give MEDIUM, 120 dpi (low) gives CLOSE,
		// and any other density, such as 320, keeps FAR.
		int dpi = getResources().getDisplayMetrics().densityDpi; // 按照屏幕密度选择缩放比例
		ZoomDensity zoom = ZoomDensity.FAR;
		switch (dpi) {
		case DisplayMetrics.DENSITY_HIGH:
			zoom = ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoom = ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW:
			zoom = ZoomDensity.CLOSE;
			break;
		default:
			break;
		}
		webSettings.setDefaultZoom(zoom);
		// 判定为没有网页，则不显示底部控件
		bottomLayout.setVisibility(View.GONE);
	}

	private LinearLayout bottomLayout;
	private WebSettings webSettings;

	/**
	 * 完成WebView控件的创建初始化,生成界面中间组件。
	 */
	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.activity_webview_in_client,
				null);
		webView = (WebView) view.findViewById(R.id.webview);

		return view;
	}

	/**
	 * 完成界面底部布局
	 */
	@Override
	public View instanceBottom() {
		// lp_bottom is set to full width by 40 dp, converted to pixels through
		// DensityUtils.dip2px.
		lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(getContext(), 40));
		View view = getInflater().inflate(R.layout.bottom_layout, null);
		bottomLayout = (LinearLayout) view
				.findViewById(R.id.bottom_layout_content);
		backButton = (ImageView) view.findViewById(R.id.bottom_layout_back);
		ImageView groupButton = (ImageView) view
				.findViewById(R.id.bottom_layout_group);
		forwardButton = (ImageView) view
				.findViewById(R.id.bottom_layout_forward);

		// The middle button, bottom_layout_group, gets the reload listener. The back and forward
		// buttons are kept in fields so their static getters can return them.
		backButton.setOnClickListener(new WebViewInClientBackClickListener(
				WebViewInClientActivity.this));
		forwardButton.setOnClickListener(new WebViewInClientForwardClickListener(
				WebViewInClientActivity.this));
		groupButton.setOnClickListener(new WebViewInClientReloadClickListener(
				WebViewInClientActivity.this));
		return view;
	}

	/** 底部后退按钮对象 */
	private ImageView backButton;

	public static ImageView getBackButton(WebViewInClientActivity activity) {
		return activity.backButton;
	}

	/** 底部前进按钮对象 */
	private ImageView forwardButton;

	public static ImageView getForwardButton(WebViewInClientActivity activity) {
		return activity.forwardButton;
	}

	/** 消息处理对象 */
	public static Handler getHandler(WebViewInClientActivity activity) {
		return activity.handler;
	}

	/**
	 * 设置顶部栏标题
	 */
	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView tvTitle = (TextView) view
				.findViewById(taobao.unionapi.sdk.ui.activity.R.id.top_text);
		if (title == null || title.equals("")) {
			tvTitle.setText(getString(R.string.tbm1_h_login));
		} else {
			DensityUtils.setText(tvTitle, title, -1);
		}
		return view;
	}

	/**
	 * 生命周期：读取传入参数，初始化WebView并加载内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.context = this;

		/** 获取传递进来的参数内容 */
		url = (String) getIntent().getSerializableExtra("webviewurl");
		// The key here is an empty string, and createIntent puts nothing under it, so htmlData
		// stays null when launched through createIntent.
		htmlData = (String) getIntent().getSerializableExtra("");
		title = (String) getIntent().getSerializableExtra("webviewtitle");

		// The extras, including title read by instanceTop, are set before this call. webView is
		// touched only after it, and instanceCenter is where webView is assigned.
		super.onCreate(savedInstanceState);

		getIntent().getStringExtra("text");

		/** 注册消息处理对象 */
		handler = new WebViewInClientHandler(this);

		/** 默认加载内容加载过程的进度弹框 */
		showPopDialog();

		// Kept in a field because the zoom and viewport helpers called from loadContent change it
		// later.
		webSettings = webView.getSettings();
		/** 启用JavaScript */
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		/** 加载网页内容 */
		loadContent(url);
	}

	/**
	 * 监听keydown事件，返回键时关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity and consumes the key, rather than stepping back
		// through WebView history. Other keys go to the superclass.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			flag = true;
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * Loads the url from the intent again, not the page the WebView has since moved to.
	 */
	@Override
	public void reload() {
		showPopDialog();
		webView.loadUrl(url);
	}

}
