/*
 * A timed-sale screen built around a WebView, a countdown clock and a bottom bar with back,
 * forward and reload buttons. onCreate reads the page URL, a fallback HTML text and a countdown
 * length in seconds from the intent, then configures the WebView and calls loadPage. loadPage
 * either loads the URL or shows the fallback HTML with density-based zoom and the bottom bar
 * hidden. The client, download, button and countdown helper classes are built with this activity
 * and reach its WebView, handler, overlay, buttons and two flags through the static helpers.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ui.CustomDigitalClock;
import com.google.chinese.ly.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.MiaoShaHandler;
import unnamed.MiaoShaChromeClient;
import unnamed.MiaoShaWebViewClient;
import unnamed.WebDownloadListener;
import unnamed.MiaoShaCountdownListener;
import unnamed.MiaoShaBackButtonListener;
import unnamed.MiaoShaForwardButtonListener;
import unnamed.MiaoShaReloadListener;
import unnamed.IntentExtras;
import unnamed.DensityUtils;

public class MiaoShaActivity extends TaoBaoActivity {

	private WebView webView;
	private Handler handler;
	private String url;
	private String fallbackHtml;

	private ImageView leftButton;
	private ImageView rightButton;
	private LinearLayout bottomBar;
	private FrameLayout overlay;
	private WebSettings webSettings;

	/**
	 * Set to true only when loadPage takes the URL branch; the fallback HTML branch leaves it
	 * false.
	 */
	boolean loaded = false;

	private final String MIME_TYPE = "text/html";
	private final String ENCODING = "utf-8";

	private final int scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY;
	private CustomDigitalClock countdownClock;

	private Long startTime;

	@Override
	public View instanceBottom() {
		// lp_bottom makes the bottom area full width and 40 dp tall, converted to pixels.
		lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(getContext(), 40));
		View bottomView = getInflater().inflate(R.layout.taobao_miaosha_bottom, null);
		bottomBar = (LinearLayout) bottomView
				.findViewById(R.id.bottom_bar);
		leftButton = (ImageView) bottomView
				.findViewById(R.id.url_left);
		ImageView reloadButton = (ImageView) bottomView
				.findViewById(R.id.url_reload);
		rightButton = (ImageView) bottomView
				.findViewById(R.id.url_right);

		leftButton.setOnClickListener(new MiaoShaBackButtonListener(this));
		rightButton.setOnClickListener(new MiaoShaForwardButtonListener(this));
		reloadButton.setOnClickListener(new MiaoShaReloadListener(this));
		return bottomView;
	}

	public static WebView getWebView(MiaoShaActivity activity) {
		return activity.webView;
	}

	@Override
	public View instanceCenter() {
		View contentView = getInflater().inflate(R.layout.taobao_miaosha_main, null);

		webView = (WebView) contentView.findViewById(R.id.webview);
		overlay = (FrameLayout) contentView.findViewById(R.id.loading_icon);

		countdownClock = (CustomDigitalClock) contentView
				.findViewById(R.id.digitalClock);
		countdownClock.setStatus("jijiangkaishi");
		// The clock ends startTime seconds from now. A missing countdown extra leaves startTime
		// null, and longValue() then throws.
		countdownClock
				.setEndTime(computeEndTime(startTime.longValue()));
		countdownClock
				.setFinishCallback(new MiaoShaCountdownListener(this));

		return contentView;
	}

	/**
	 * Converts a duration in seconds to an absolute end time in milliseconds: 90 gives the current
	 * time plus 90000.
	 */
	private long computeEndTime(long seconds) {
		return System.currentTimeMillis() + seconds * 1000;
	}

	@Override
	public View instanceTop() {
		View top = super.instanceTop();
		TextView text = (TextView) top.findViewById(R.id.content_title);
		text.setText(getString(R.string.product_miaosha));
		return top;
	}

	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		url = (String) getIntent().getSerializableExtra("webviewurl");
		fallbackHtml = (String) getIntent()
				.getSerializableExtra("");
		startTime = (Long) getIntent().getSerializableExtra(IntentExtras.COUNTDOWN_TIME);

		// The extras are read first because instanceCenter uses startTime. webView is used right
		// after this call, so the base class must build the center view during its onCreate.
		super.onCreate(savedInstanceState);
		handler = new MiaoShaHandler(this);
		showPopDialog();
		webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		// 提供持久性存储功能
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setScrollBarStyle(scrollBarStyle);

		Logger.e("load(clienturl)", url);
		loadPage(url);
	}

	/**
	 * The back key always closes the screen, even when the WebView has pages to go back to.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the waiting dialog again, then reloads the URL from the intent rather than the
	 * fallback HTML.
	 */
	@Override
	public void reload() {
		showPopDialog();
		webView.loadUrl(url);
	}

	/**
	 * A null or empty URL shows the fallback HTML, or a built-in message when that is also null or
	 * empty, and does not set loaded. A URL gets the wide-viewport and overview settings first.
	 * Both branches then attach the same chrome, page and download clients.
	 */
	private void loadPage(String url) {
		if (url == null || url.equals("")) {
			if (fallbackHtml == null || fallbackHtml.equals("")) {
				fallbackHtml = "没有获得数据！";
			}
			applyDensityZoom();
			webView.loadDataWithBaseURL("", fallbackHtml, MIME_TYPE, ENCODING,
					fallbackHtml);
		} else {

			configureWebSettings();
			this.loaded = true;
			webView.loadUrl(url);
		}

		this.webView.setWebChromeClient(new MiaoShaChromeClient(this));
		this.webView.setWebViewClient(new MiaoShaWebViewClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));

	}

	/**
	 * Reads the raw resource taodhelp line by line with the platform default charset. readLine
	 * drops line breaks, so the lines are joined without them. Any exception is printed and yields
	 * null, and the stream is closed whenever it was opened.
	 */
	private String readRawHtml() {
		String html = null;
		InputStream inputStream = null;
		try {
			inputStream = getResources().openRawResource(
					R.raw.taodhelp);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line;
			StringBuffer stringBuffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				stringBuffer.append(line);
			}
			html = stringBuffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return html;
	}

	public static Handler getHandler(MiaoShaActivity activity) {
		return activity.handler;
	}

	public static  String readHtml(MiaoShaActivity activity) {
		return activity.readRawHtml();
	}

	public static FrameLayout getOverlay(MiaoShaActivity activity) {
		return activity.overlay;
	}

	private void configureWebSettings() {
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	/**
	 * ldpi maps to CLOSE, mdpi and hdpi to MEDIUM, and any other density, such as 320 dpi, to FAR.
	 * It also hides the bottom bar, which instanceBottom must already have created.
	 */
	private void applyDensityZoom() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int density = metrics.densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		default:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		}
		webSettings.setDefaultZoom(zoomDensity);
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Both flags start true and are read and changed only by other classes through the static
	 * helpers; each setter returns the value it stored.
	 */
	private boolean autoRefresh = true;
	private boolean countdownActive = true;

	public static boolean isCountdownActive(MiaoShaActivity activity) {
		return activity.countdownActive;
	}

	public static boolean setCountdownActive(MiaoShaActivity activity,
			boolean active) {
		activity.countdownActive = active;
		return activity.countdownActive;
	}

	public static boolean isAutoRefresh(MiaoShaActivity activity) {
		return activity.autoRefresh;
	}

	public static boolean setAutoRefresh(MiaoShaActivity activity,
			boolean autoRefresh) {
		activity.autoRefresh = autoRefresh;
		return activity.autoRefresh;
	}

	public static ImageView getLeftButton(MiaoShaActivity activity) {
		return activity.leftButton;
	}

	public static ImageView getRightButton(MiaoShaActivity activity) {
		return activity.rightButton;
	}

}
