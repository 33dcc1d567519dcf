/*
 * Shows the coupon claim page in a WebView with back, forward and reload buttons. onCreate reads
 * the url, HTML and title extras, configures the settings and calls loadContent. handleResult
 * passes a URL to parseResult. When that URL is the claim result page, parseResult maps its
 * success flag and rc code to a message and calls openStateActivity, which starts
 * YouhuijuanStateActivity and finishes this one. Static getters give webView, the buttons and the
 * handler to the listener, client and handler objects built with this activity.
 */
package com.cyvino.taobao.demo.m1;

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

import com.google.chinese.ly.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.DensityUtils;
import unnamed.YouhuijuanBackClickListener;
import unnamed.WebDownloadListener;
import unnamed.YouhuijuanForwardClickListener;
import unnamed.YouhuijuanReloadClickListener;
import unnamed.YouhuijuanWebChromeClient;
import unnamed.YouhuijuanWebViewClient;
import unnamed.YouhuijuanWebViewHandler;

/**
 * 描述 : 领取优惠券的网页；根据跳转到的结果地址显示领取结果。
 */
public class YouhuijuanWebViewActivity extends TaoBaoActivity {

	private WebView webView;
	private Handler handler;
	private final String mimeType = "text/html";
	private final String encoding = "utf-8";
	private String url;
	/** 直接要显示的网页源文件内容，如html代码 */
	private String htmlData;

	private String title;

	/** 领取优惠券结果，状态 ：领用量超限 */
	private static String rcPersonCountExceed = "RC_SHOPBONUS_PERSON_COUNT_EXCEED";
	/** 领取优惠券结果，状态 ：不能领取自己发行的优惠券 */
	private static String rcCannotSelfApply = "RC_CANNOT_SELF_APPLY";
	/** 领取优惠券结果，状态 ：领取优惠券活动无效 */
	private static String rcActivityInvalid = "RC_ACTIVITY_STATUS_INVALID";

	/** 领取优惠券结果，状态 ：优惠券领完 */
	private static String rcTotalCountExceed = "RC_SHOPBONUS_TOTAL_COUNT_EXCEED";
	/** 领取优惠券结果，状态 ：商家领取次数超过：领取量已超达最大值 */
	private static String rcSellerCountExceed = "RC_SELLER_SHOPBONUS_COUNT_EXCEED";
	/**
	 * Matched with contains, so a query string or any text around it still counts as the result
	 * page.
	 */
	private static String resultReturnUrl = "http://taoquan.taobao.com/coupon/shopbonus/buyer_apply_result.htm";

	/**
	 * 获取在本APP中要显示的源文件内容数据
	 * 
	 * @return
	 */
	private String loadRawHtml() {
		// The resource's lines are joined without line breaks because readLine strips them. The
		// result is null if opening or reading throws.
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

	// 结果地址形如：
	// http://taoquan.taobao.com/coupon/shopbonus/buyer_apply_result.htm?success=true
	// 或
	// http://taoquan.taobao.com/coupon/shopbonus/buyer_apply_result.htm?success=false&rc=……

	/**
	 * 显示优惠券领取的成功或失败的提示，并给出下一步选项
	 * 
	 * @param str
	 */
	public static void handleResult(final YouhuijuanWebViewActivity activity,
			String str) {
		// parseResult is private, and this static method is how code outside the class hands it a
		// URL.
		activity.parseResult(str);
	}

	private void loadContent(final String pageUrl) {

		// A null or empty pageUrl shows htmlData, or a fixed no-data message, with density zoom
		// and no bottom bar. Otherwise the page loads in a wide viewport in overview mode and
		// urlLoaded becomes true.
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
		webView.setWebChromeClient(new YouhuijuanWebChromeClient(
				YouhuijuanWebViewActivity.this));
		webView.setWebViewClient(new YouhuijuanWebViewClient(	YouhuijuanWebViewActivity.this));
		webView.setDownloadListener(new WebDownloadListener(
				YouhuijuanWebViewActivity.this));
	}

	/**
	 * 领取优惠券的操作结果信息
	 * 
	 * @param text
	 *            返回消息的显示文本
	 * @param state
	 *            领取操作的结果
	 */
	private void openStateActivity(String text, boolean state) {
		// Uses the "state" and "text" keys that YouhuijuanStateActivity reads. Finishing
		// afterwards keeps this page from staying beneath the result screen.
		Intent intent = new Intent(context, YouhuijuanStateActivity.class);
		intent.putExtra("state", state);
		intent.putExtra("text", text);
		startOtherActivity(intent);
		this.finish();
	}

	public static WebView getWebView(YouhuijuanWebViewActivity activity) {
		return activity.webView;
	}

	boolean urlLoaded = false;

	public static ImageView getBackButton(YouhuijuanWebViewActivity activity) {
		return activity.backButton;
	}

	private void configureWideViewport() {
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	private void parseResult(String url) {

		// A URL that is not the result page, or that lacks "success", does nothing, so ordinary
		// navigation passes through untouched.
		if (url.contains(resultReturnUrl)) {
			if (url.contains("success")) {
				// Example: for the query success=false&rc=RC_CANNOT_SELF_APPLY, str is that whole
				// text, str2 is success=false and str3 is false. str4 then becomes
				// rc=RC_CANNOT_SELF_APPLY and str5 is RC_CANNOT_SELF_APPLY, which matches
				// rcCannotSelfApply.
				String str = url.substring(url.indexOf("success"));
				if (str.contains("&")) {
					String str2 = str.substring(0, str.indexOf("&"));
					if (str2.contains("=")) {
						String str3 = str2.substring(str2.indexOf("=") + 1);
						if (str3.equals("true")) {
							openStateActivity("恭喜您领取成功!", true);
						} else {
							// str5 keeps everything after the first "=" in str4. If another
							// parameter follows rc, it stays in str5, no named code matches, and
							// the value reaches the final branch.
							if (str.contains("rc")) {
								String str4 = str.substring(str
										.indexOf("rc"));
								if (str4.contains("=")) {
									String str5 = str4.substring(str4
											.indexOf("=") + 1);
									if (str5 != null) {
										// rcPersonCountExceed and rcSellerCountExceed lead to the
										// same message. Only rcCannotSelfApply also calls
										// DensityUtils.logout before opening the result screen.
										if (str5.equals(rcPersonCountExceed)) {
											openStateActivity(
													"很抱歉,您的领用量已超限!请先使用掉该店铺的优惠券后再来领取.",
													false);
										} else if (str5
												.equals(rcCannotSelfApply)) {
											DensityUtils.logout(context);

											openStateActivity("不能领取自己的优惠券.",
													false);
										} else if (str5
												.equals(rcActivityInvalid)) {
											openStateActivity(
													"很抱歉,该优惠券的领取活动已经停止,请选择其他优惠券.",
													false);
										} else if (str5
												.equals(rcTotalCountExceed)) {
											openStateActivity(
													"很抱歉,该优惠券已经被领取完了,请选择其他优惠券.",
													false);
										} else if (str5
												.equals(rcSellerCountExceed)) {
											openStateActivity(
													"很抱歉,您的领用量已超限!请先使用掉该店铺的优惠券后再来领取.",
													false);
										} else {
											// 未知的领取错误码，直接显示
											Logger.e("temp5", str5);
											Logger.e("temp", str);
											openStateActivity(str5, false);
										}
									}
								}
							}
						}
					}
				} else {
					// With no "&" after success, the text after the first "=" decides.
					// success=true opens the success screen, while any other value, such as
					// success=false, opens nothing and the page stays.
					String str2 = str.substring(str.indexOf("=") + 1);
					if (str2.equals("true")) {
						openStateActivity("恭喜您领取成功!", true);
					}
				}
			}
		}
		
	}

	private LinearLayout bottomLayout;
	private WebSettings webSettings;

	/**
	 * 完成WebView控件的创建初始化,生成界面中间组件。
	 */
	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.activity_webview, null);
		webView = (WebView) view.findViewById(R.id.webview);

		return view;
	}

	/**
	 * 完成界面底部布局：返回、前进、刷新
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

		backButton.setOnClickListener(new YouhuijuanBackClickListener(
				YouhuijuanWebViewActivity.this));
		forwardButton.setOnClickListener(new YouhuijuanForwardClickListener(
				YouhuijuanWebViewActivity.this));
		// The middle button, bottom_layout_group, gets the reload listener. The back and forward
		// buttons are kept in fields for their static getters.
		groupButton.setOnClickListener(new YouhuijuanReloadClickListener(
				YouhuijuanWebViewActivity.this));
		return view;
	}

	/** 底部后退按钮 */
	private ImageView backButton;

	/** 底部前进按钮 */
	private ImageView forwardButton;

	public static ImageView getForwardButton(YouhuijuanWebViewActivity activity) {
		return activity.forwardButton;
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

	public static Handler getHandler(YouhuijuanWebViewActivity activity) {
		return activity.handler;
	}

	private void applyDefaultZoom() {
		// For example, 240 dpi (high) or 160 dpi (medium) gives MEDIUM, 120 dpi (low) gives CLOSE,
		// and any other density, such as 320, keeps FAR. bottomLayout must already be set by
		// instanceBottom.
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

	/**
	 * 生命周期：读取传入参数，初始化WebView并加载内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.context = this;

		/** 获取传递进来的参数内容 */
		url = (String) getIntent().getSerializableExtra(
				"webviewurl");
		// The extra key is an empty string, and whatever is stored under it becomes htmlData.
		htmlData = (String) getIntent().getSerializableExtra("");
		title = (String) getIntent().getSerializableExtra(
				"webviewtitle");
		super.onCreate(savedInstanceState);

		// 暂时不需要使用
		getIntent().getStringExtra("text");

		/** 注册消息句柄处理 */
		handler = new YouhuijuanWebViewHandler(this);

		/** 默认加载内容加载过程的进度弹框 */
		showPopDialog();

		// Kept in a field because the zoom and viewport helpers called from loadContent change it.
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
		// Back finishes the activity and consumes the key, rather than stepping back through
		// WebView history. Other keys go to the superclass.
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
	 * Loads the intent's url again, not whatever page the WebView has moved to.
	 */
	@Override
	public void reload() {
		showPopDialog();
		webView.loadUrl(url);
	}

}
