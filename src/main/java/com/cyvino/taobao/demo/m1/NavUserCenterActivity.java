/*
 * Shows a web page, taken from the "webviewurl" intent extra, in a WebView under a titled top bar.
 * onCreate enables JavaScript and zoom and picks a zoom density and initial scale from the screen
 * density. It then attaches chrome and page clients that receive this activity, and loads the URL.
 * reload calls showPopDialog again and reloads the same URL. The back key steps through the
 * WebView history before leaving the screen. The static getHandler gives helper classes the
 * handler created in onCreate.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.TextView;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.UserCenterChromeClient;
import unnamed.UserCenterHandler;
import unnamed.UserCenterWebViewClient;

public class NavUserCenterActivity extends TaoBaoActivity {

	public static Cookie cookie = null;
	private String url;
	private Handler handler;
	private DefaultHttpClient httpClient;
	/**
	 * Initial scale in percent for setInitialScale. It stays at 150 unless the screen density is
	 * medium or high.
	 */
	private int initialScale = 150;
	private WebView webView;

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.user_center_info_activity, null);
		// onCreate uses webView right after super.onCreate, so the base class must have called
		// instanceCenter by then.
		webView = (WebView) view.findViewById(R.id.webview);
		return view;
	}
	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView pageTitle = (TextView) view.findViewById(R.id.txt_page_title);
		pageTitle.setText(getString(R.string.str_sub_title4));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context and isRegister are set before super.onCreate so the base class setup already
		// sees them.
		context = NavUserCenterActivity.this;
		isRegister = false;
		super.onCreate(savedInstanceState);
		url = (String) getIntent().getSerializableExtra("webviewurl");
		String text = getIntent().getStringExtra("text");
		handler = new UserCenterHandler(NavUserCenterActivity.this);
		showPopDialog();
		// webViewSettings
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true); // enable zoom function
		settings.setBuiltInZoomControls(true);
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// Low density uses CLOSE with scale 150, medium uses MEDIUM with 400, high uses FAR with
		// 800. Any other density keeps MEDIUM and 150.
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = ZoomDensity.MEDIUM;
			initialScale = 400;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = ZoomDensity.FAR;
			initialScale = 800;
			break;
		}
		webView.getSettings().setDefaultZoom(zoomDensity);
		webView.setInitialScale(initialScale);
		webView.setWebChromeClient(new UserCenterChromeClient(NavUserCenterActivity.this));
		webView.setWebViewClient(new UserCenterWebViewClient(NavUserCenterActivity.this));
		
		//load URL
		webView.loadUrl(url);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves within the page history while there is one; otherwise the base class handles
		// the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void reload() {
		showPopDialog();
		webView.loadUrl(url);
	}

	public static Handler getHandler(NavUserCenterActivity navUserCenterActivity) {
		return navUserCenterActivity.handler;
	}
	

}
