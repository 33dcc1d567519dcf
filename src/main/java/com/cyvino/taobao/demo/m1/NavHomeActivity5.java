/*
 * Shows the backend's home5 page in a JavaScript-enabled web view inside the pull view, under a
 * header whose left and right areas get refresh and search listeners. onCreate creates the two
 * navigators and then calls reload, which starts ActivityStateCheckTask, blocks network images and
 * loads the page; onRestart does the same with quietReload set. Links reach openUrl through
 * handleUrl: other schemes load in the web view, m1app links go to the navigators. The public
 * static methods give the helper classes access to private fields and methods.
 */
package com.cyvino.taobao.demo.m1;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvino.taobao.demo.m1.ui.PullToChangeView;

import unnamed.ActivityStateCheckTask;
import unnamed.AdWebViewClient;
import unnamed.AdvertiseDetailTask2;
import unnamed.ApiHostConfig;
import unnamed.BroadcastDialogListener;
import unnamed.DismissDialogListener;
import unnamed.LinkNavigator;
import unnamed.ProductListNavigator;
import unnamed.ProgressChromeClient;
import unnamed.NavHome5RefreshClickListener;
import unnamed.NavHome5SearchClickListener;

/**
 * Home screen 5: the backend's home page (pages/home5.htm) in a web view under a pull header
 * with the promotion entries. Every link of the page comes to handleUrl; the app's own links are
 * m1app://openLink?appId=..&amp;uniontitle=..&amp;uniontype=advertiseinfo|productinfo and
 * m1app://openProductList?type=best|recommend|hot.
 */
public class NavHomeActivity5 extends TaoBaoActivity {

	/**
	 * Only URLs with this scheme are treated as app commands; every other URL, http included, is
	 * loaded in the web view.
	 */
	private static final String LINK_SCHEME = "m1app";

	private PullToChangeView pullView;
	private WebView webView;
	private WebSettings settings;
	private LinkNavigator linkNavigator;
	private ProductListNavigator productListNavigator;
	/** While true, the next state check runs without the loading dialog (a quiet reload). */
	private boolean quietReload;

	/**
	 * Static accessors take the activity as an argument, so helpers that hold it can read and
	 * change its private state.
	 */
	public static PullToChangeView getPullView(NavHomeActivity5 activity) {
		return activity.pullView;
	}

	public static boolean isQuietReload(NavHomeActivity5 activity) {
		return activity.quietReload;
	}

	/**
	 * Returns the value just stored, so a caller can set and test it in one expression.
	 */
	public static boolean setQuietReload(NavHomeActivity5 activity, boolean quietReload) {
		activity.quietReload = quietReload;
		return quietReload;
	}

	public static void handleUrl(NavHomeActivity5 activity, String url) {
		activity.openUrl(url);
	}

	public static void runAdTask(NavHomeActivity5 activity, String appId, String uniontitle) {
		new AdvertiseDetailTask2(activity, null).execute(appId, uniontitle);
	}

	public static void openActivity(NavHomeActivity5 activity, Class toActivity) {
		activity.startOtherActivity(toActivity);
	}

	@Override
	public View instanceTop() {
		View headView = getInflater().inflate(R.layout.v_actionbar, null);
		headView.findViewById(R.id.header_lay_left).setOnClickListener(new NavHome5RefreshClickListener(this));
		headView.findViewById(R.id.header_lay_right).setOnClickListener(new NavHome5SearchClickListener(this));
		return headView;
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.home5_center, null);
		pullView = (PullToChangeView) view.findViewById(R.id.home5_pull);
		webView = (WebView) view.findViewById(R.id.home5_webview);
		// The settings object is kept because reload toggles image blocking on it, and
		// AdWebViewClient receives the same instance.
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(this, settings));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context and isRegister are set before super.onCreate, so they already hold these values
		// during the base class's onCreate.
		context = this;
		isRegister = false;
		super.onCreate(savedInstanceState);
		// The navigators must exist before the page loads and sends links, and reload needs
		// webView and settings from instanceCenter, so reload comes last.
		linkNavigator = new LinkNavigator(this);
		productListNavigator = new ProductListNavigator(this);
		reload();
	}

	/**
	 * Checks the promotions and the version again and loads the page; images wait until the page
	 * has finished (AdWebViewClient unblocks them).
	 */
	@Override
	public void reload() {
		new ActivityStateCheckTask(this, null).execute();
		settings.setBlockNetworkImage(true);
		webView.loadUrl(ApiHostConfig.getApiRoot() + "pages/home5.htm");
	}

	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		if (!LINK_SCHEME.equals(uri.getScheme())) {
			webView.loadUrl(url);
		} else if ("openLink".equals(uri.getHost())) {
			String uniontype = uri.getQueryParameter("uniontype");
			if (uniontype != null) {
				// appId and uniontitle are passed as read and may be null; only uniontype is
				// required.
				linkNavigator.openLink(uri.getQueryParameter("appId"), uri.getQueryParameter("uniontitle"), uniontype);
			}
		} else if ("openProductList".equals(uri.getHost())) {
			String type = uri.getQueryParameter("type");
			if (type != null) {
				productListNavigator.openProductList(type);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true) and only asks for confirmation, so this key never finishes the
		// activity directly; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您确定退出吗？")
					.setNeutralButton("是", new BroadcastDialogListener(this))
					.setNegativeButton("否", new DismissDialogListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back on this screen: the state and the page are loaded again, without the dialog.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// This must be set before reload starts the check, or that check would run with the
		// dialog.
		quietReload = true;
		reload();
	}
}
