/*
 * A RelativeLayout that fetches banner ads on a background loop and shows each one as a text,
 * text-with-icon or picture view. The window attach, visibility and detach callbacks call
 * controlAdShow, which starts or stops a ShowAdThread. Once the refresh interval since the static
 * lastRequestTime has passed, that thread activates the client when needed, requests an ad through
 * BannerAdAPI and posts view building to updateUIHandler. Text sizes come from comma-separated
 * lists that getSpec reads from the "specXML" preferences. The shared sendData record collects
 * request, show and click timings for Config.sendDataPool, and a click also posts a report and
 * opens the click URL.
 */
package cn.obrevik.advertise.sdk.ui.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obrevik.advertise.sdk.LmMobAdWebView;
import cn.obrevik.advertise.sdk.SDK;
import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.banner.AdRequestListener;
import cn.obrevik.advertise.sdk.api.banner.BannerAdAPI;
import cn.obrevik.advertise.sdk.api.banner.BannerAdHelper;
import cn.obrevik.advertise.sdk.api.banner.Config;
import cn.obrevik.advertise.sdk.api.banner.LmMobAdRequestListener;
import cn.obrevik.advertise.sdk.api.banner.LmMobClientInfo;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataAdapter;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataThread;
import cn.obrevik.advertise.sdk.api.banner.LmMobUtils;
import cn.obrevik.advertise.sdk.api.banner.SDKReportThread;
import cn.obrevik.advertise.sdk.model.BannerAd;
import cn.obrevik.advertise.sdk.model.ReportData;
import cn.obrevik.advertise.sdk.model.Specification;

import com.talrilix.async.LazyImageLoader;
import com.talrilix.http.HttpException;
import com.talrilix.http.MyHttpClient;
import com.talrilix.http.Response;
import com.ixtaza.async.AsyncData;
import com.ixtaza.async.AsyncListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdView extends RelativeLayout implements AsyncListener {

	private static final String TAG = BannerAdView.class.getSimpleName();

	/**
	 * 上一次的广告请求的时间
	 */
	private static long lastRequestTime = 0L;
	private LmMobAdRequestListener mListener;
	private ImageView mAdImageView;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, normally the main
	 * thread, so the bind runnables posted by ShowAdThread run where views may be built.
	 */
	private final Handler updateUIHandler = new Handler();
	/**
	 * Shared by the request thread, which replaces it on every cycle, and by the click listener;
	 * it stays null until the first request cycle begins.
	 */
	private LmMobSendDataAdapter.SendData sendData = null;
	/**
	 * The loop controlAdShow started most recently; stopping it only clears its showAdRunning
	 * flag, and then the field is dropped.
	 */
	private ShowAdThread requestAdThread;

	/**
	 * AdPlaceId, from the layout attribute or the setter
	 */
	private String adplaceid;
	private BannerAdAPI api;

	/**
	 * Synchronize load Image async.
	 */
	private LazyImageLoader imageLoader;
	/**
	 * Millisecond timestamps for the click listener's double-click check; zero means the slot is
	 * empty.
	 */
	private long firstClick = 0;
	private long secondClick = 0;
	/**
	 * While true, the three window callbacks leave the request loop alone.
	 */
	private boolean error = false;

	/**
	 * init runs first, so client info is set up before the API object is built.
	 */
	public BannerAdView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.init(context);
		Log.i("LDS", "attrs: " + attrs.toString());
		int count = attrs.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String attrName = attrs.getAttributeName(i);
			Log.i("LDS", "name: " + attrs.getAttributeName(i));
			// Only an attribute named exactly "adplaceid" is read, and the last match wins; with
			// none, adplaceid stays null and goes to the API as null.
			if ("adplaceid".equals(attrName)) {
				adplaceid = attrs.getAttributeValue(i);
			}
		}
		Log.d("LDS", "adplaceid: " + adplaceid);
		// The API takes the place id here, at construction time, and again from the setter.
		api = new BannerAdAPI(context);
		api.setAdplaceid(adplaceid);
		this.imageLoader = new LazyImageLoader(context);
	}

	/**
	 * The listener goes straight to the API object; the view keeps no reference of its own.
	 */
	public void addRequestListener(AdRequestListener l) {
		this.api.addRequestListener(l);
	}

	private void init(Context context) {
		LmMobClientInfo.init(context);
	}

	/**
	 * 控制广告的显示
	 */
	@Override
	protected void onAttachedToWindow() {
		// Each attach starts a new request loop, replacing any loop already running.
		super.onAttachedToWindow();
		Log.d(TAG, "onAttachedToWindow");
		if (!error) {
			controlAdShow(true);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (!error) {
			// VISIBLE starts a fresh loop; INVISIBLE or GONE stops it and records the hide time in
			// lastRequestTime.
			controlAdShow(visibility == View.VISIBLE ? true : false);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching stops the loop and stamps lastRequestTime, the same as hiding.
		if (!error) {
			controlAdShow(false);
		}
	}

	/**
	 * 设置SDK的规则尺寸：从缓存中拿到类型、宽度和对应的高度，拿出来的都是字符串。
	 * 服务器返回的广告类型，已经不同于之前的type了，这个方法可以从样式表里面找到最合适的样式来支持返回的广告
	 */
	private Specification getSpec(Context context, BannerAd ad) {
		// All three keys must be stored, and each list must have at least two entries: a missing
		// key makes split throw, and a shorter list makes the [1] lookups in the logs throw.
		SharedPreferences specXMLPreference = context.getSharedPreferences("specXML", 0);

		// 文字链广告的，文字链宽度width
		String widthString = specXMLPreference.getString("spec_widths", null);
		String[] specwidthList = widthString.split(",");
		System.out.println("文字链广告:widthString:" + widthString + specwidthList[1]);
		// 文字链广告的，文字链type
		String valueString = specXMLPreference.getString("spec_value", null);
		String[] specValueList = valueString.split(",");
		System.out.println("文字链广告:specValueList:" + valueString + specValueList[1]);
		// 文字链广告的，文字链高度，单位：像素
		String heightString = specXMLPreference.getString("spec_height", null);
		String[] specHeightList = heightString.split(",");
		System.out.println("文字链广告:heightString:" + heightString + specHeightList[1]);
		Specification defaultSpec = null;
		// Index 0 of each list is skipped. For example, with values "x,5,7", widths "x,320,480",
		// heights "x,50,75" and ad spec "7", j=1 misses and keeps (5,320,50) as the default, then
		// j=2 matches and returns (7,480,75).
		for (int j = 1; j < specwidthList.length; j++) {
			String advertiseType = specValueList[j];
			// Every entry is parsed before it is compared, so a non-numeric entry throws
			// NumberFormatException even when it isn't the match.
			int s_type = Integer.parseInt(advertiseType);
			int width = Integer.parseInt(specwidthList[j]);
			int height = Integer.parseInt(specHeightList[j]);
			System.out.println("the adspec is :" + advertiseType);
			if (ad.getSpec().equals(advertiseType)) {
				System.out.println("the adspec is :" + advertiseType);
				System.out.println("表示是文字链广告-width:" + width + "表示是文字链广告-height:" + height);

				return defaultSpec = new Specification(s_type, width, height);
			} else {
				if (defaultSpec == null) {
					defaultSpec = new Specification(s_type, width, height);
				}
			}
		}
		Log.e(TAG, "返回广告的规则无法在本地的规格表找到");
		// With no match, the first parsed entry is returned; it is null only when the widths list
		// has a single entry.
		return defaultSpec;
	}

	/**
	 * 创建渐变背景
	 */
	private GradientDrawable createGradientDrawable() {
		// A top-to-bottom two-colour gradient with 5px rounded corners, used as the background
		// when no background colour applies.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xff6EA4D8, 0xff0A3E70 });
		gd.setCornerRadius(5f);
		return gd;
	}

	/**
	 * Padding in pixels on each side of the outer container, so that the container's border colour
	 * shows as a frame around its child.
	 */
	int BORDER_SIZE = 2;

	/**
	 * 根据广告显示视图（可能是文字链，或者是图片链）
	 * 
	 * @param context
	 *            上下文
	 * @param ad
	 *            广告实体信息
	 * @return 广告视图
	 */
	private Object[] bindViewByBannerAd(Context context, final BannerAd ad) {
		// Runs on the thread of updateUIHandler, since it creates views. A type other than "text",
		// "text_mix" or "picture" yields an empty but clickable container.
		Log.d(TAG, "Start bind view with bannerAd: " + ad.getShowAdId());
		Log.d("LDS", Thread.currentThread().getName());
		final LinearLayout adView = new LinearLayout(context);
		String type = ad.getBannerType();
		if ("text".equals(type)) {
			// 文字链
			Log.d(TAG, "表示是文字链广告: " + ad);
			final TextView textView = new TextView(context);
			textView.setText(ad.getTextContent());
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			ad.getAdFontColor();
			String textColor = null;
			if (TextUtils.isEmpty(textColor)) {
				textColor = "#FFFFFF";
			}
			textView.setTextColor(Color.parseColor(textColor));
			// 设置背景色
			ad.setAdBgColor(null);
			if (ad.getAdBgColor() != null) {
				textView.setBackgroundColor(Color.parseColor(ad.getAdBgColor()));
			} else {
				textView.setBackgroundDrawable(createGradientDrawable());
			}
			// 背景边框
			if (ad.getAdBorderColor() != null) {
				// The border colour fills the container, and the BORDER_SIZE padding leaves only a
				// 2px ring of it visible around the text.
				adView.setBackgroundColor(Color.parseColor(ad.getAdBorderColor()));
			}
			final int BOX_PADDING = 10;
			adView.setPadding(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE);
			textView.setGravity(Gravity.CENTER);
			textView.setMaxLines(1);
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			childParams.leftMargin = BOX_PADDING;
			textView.setLayoutParams(childParams);// 容器的属性

			// The spec's pixel width and height set both the font size and the size of the text
			// view inside the container.
			Specification spec = this.getSpec(context, ad);
			if (spec != null) {
				// 计算字体大小
				int size = calFontSize(ad.getTextContent(), spec.getWidth(), spec.getHeight());
				Log.i("LDS", "字体大小： " + size);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size));
				adView.addView(textView, spec.getWidth(), spec.getHeight());
			} else {
				// Without a spec the text view isn't added, and the container holds no child.
				Log.e(TAG, "返回广告的规则无法在本地的规格表找到");
			}
		} else if ("text_mix".equals(type)) {
			// 支持内时文字链和推荐语
			Log.d(TAG, "2:表示是文字\u00a0混合广告: " + ad);
			// A null spec makes the getWidth call below throw; the posting runnable catches it,
			// and the view on screen stays as it was.
			Specification spec = this.getSpec(context, ad);

			int width = spec.getWidth();
			int height = spec.getHeight();

			RelativeLayout llLayout = new RelativeLayout(context);

			final TextView tlTitle = new TextView(context);
			final TextView tlContent = new TextView(context);

			// 设置摘要和标题

			tlTitle.setText(ad.getTextMixTitle());
			// 粗略设置字体的大小
			tlTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height / 3.6));
			/********** 设置背景颜色begin **********/
			ad.getAdBgColor();
			String bgcolor = null;
			if (bgcolor != null) {
				tlTitle.setBackgroundColor(Color.parseColor(bgcolor));
				tlContent.setBackgroundColor(Color.parseColor(bgcolor));
				llLayout.setBackgroundColor(Color.parseColor(bgcolor));
			} else {
				llLayout.setBackgroundDrawable(this.createGradientDrawable());
			}
			/********** 设置背景颜色end **********/

			/********** 设置文字颜色begin **********/
			ad.getAdFontColor();
			String title_font_color = null;
			if (title_font_color == null) {
				title_font_color = "#FFFFFF";
			}
			tlTitle.setTextColor(Color.parseColor(title_font_color));
			tlContent.setTextColor(Color.parseColor(title_font_color));
			/********** 设置文字颜色end **********/

			// 边框
			String bordercolor = ad.getAdBorderColor();
			if (bordercolor != null) {
				adView.setBackgroundColor(Color.parseColor(bordercolor));
			}
			tlTitle.setMaxLines(1);
			tlContent.setText(ad.getTextMixContent());
			// 粗略设置字体的大小
			tlContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height / 4.1));
			tlContent.setMaxLines(1);

			final int TOP_PADDING = 4;
			final int ICON_MARGIN = 10;
			// 设置 icon
			{
				// The icon is a square 4px shorter than the row, for example 71px in a 75px row;
				// both text lines start imageSize + ICON_MARGIN (81px) from the left so they sit
				// beside it.
				int imageSize = height - TOP_PADDING;
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						imageSize, imageSize);
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				llLayout.addView(imageView, imageParams);
				// With an empty icon URL the square stays blank but still takes its space.
				if (!TextUtils.isEmpty(ad.getBannerIcon())) {
					this.imageLoader.syncLoad(imageView, ad.getBannerIcon());
				}

				// 设置文字
				// title
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
				textParams.leftMargin = imageSize + ICON_MARGIN;
				textParams.topMargin = 8;
				llLayout.addView(tlTitle, textParams);
				// content
				RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				textParams2.leftMargin = imageSize + ICON_MARGIN;
				textParams2.bottomMargin = 8;
				// The title is placed from the top with an 8px margin, and the content is pinned
				// to the bottom edge with an 8px margin, so the two lines frame the row.
				textParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				llLayout.addView(tlContent, textParams2);

			}

			adView.setPadding(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE);
			// The inner layout gets exactly the spec's pixel size, inside the container's 2px
			// padding.
			adView.addView(llLayout, width, height);

		} else if ("picture".equals(type)) {
			Log.d(TAG, "3:表示是图片广告");
			// 图片链
			String imageurl = ad.getImageUrl();
			Log.d(TAG, "异步或读缓存加载图片: " + imageurl);
			// mAdImageView is replaced on each picture ad, so it always refers to the image of the
			// latest picture ad built.
			mAdImageView = new ImageView(getContext());
			// 背景边框
			String borderColor = ad.getAdBorderColor();
			if (borderColor != null) {
				adView.setBackgroundColor(Color.parseColor(borderColor));
			}
			adView.setPadding(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE);
			adView.addView(mAdImageView);
			this.imageLoader.syncLoad(mAdImageView, imageurl);
		}
		// 构造了View之后的设置一堆事件处理
		adView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/* 判断是否两次点击在一个间隔之内 */
				Log.d(TAG, "adView onClick with data :" + sendData.toString());
				boolean onNextClick = false;
				if (firstClick == 0)
					firstClick = new Date().getTime();
				else {
					if (secondClick == 0) {
						secondClick = new Date().getTime();
						long timegap = secondClick - firstClick;
						if (timegap > 0 && timegap < 500) {
							onNextClick = true;
							firstClick = 0;
							secondClick = 0;
						}
					}
				}
				if (!onNextClick) {
					// 广告点击
					if (sendData != null) {
						// 数据统计
						sendData.setClickBegin(new Date().getTime());
						Log.i(TAG, "广告点击开始时间:" + sendData.getClickBegin());
						// 非阻塞线程池发送
						Config.sendDataPool.execute(new LmMobSendDataThread(sendData));
					}
					// 上报点击
					ReportData reportData = new ReportData(ad.getShowAdId(), 2, ad.getRequestToken());
					reportData.setAdplaceid(adplaceid); // 设置AdPlaceId
					Config.sendDataPool.execute(new SDKReportThread(
							BannerAdView.this.getContext(), reportData));
					// 文件链的直接用浏览器打开
					String advertiseType = ad.getAdType();
					Log.e(TAG, "advertiseType： " + advertiseType);
					// "url" ads open through ACTION_VIEW in an external app; any other type opens
					// the in-app web view, which receives the report and timing record.
					if ("url".equals(advertiseType)) {
						Log.i(TAG, "用自带浏览器打开广告URL" + ad.getClickUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()));
						BannerAdView.this.getContext().startActivity(intent);
					} else {
						Log.i(TAG, "用WebView打开App详情页面" + ad.getClickUrl());
						LmMobAdWebView.launch(BannerAdView.this.getContext(), ad.getClickUrl(),
								ad.getShowAdId(), reportData, sendData);
					}
				}
			}
		});

		// Only index 0 is filled; the caller casts result[0] to a View.
		Object[] result = new Object[2];
		result[0] = adView;
		return result;
	}

	/**
	 * calFontSize subtracts 20+20 px of horizontal and 5+5 px of vertical padding from the parent
	 * size.
	 */
	static private int padding_left = 20;
	static private int padding_right = 20;

	static private int padding_top = 5;
	static private int padding_bottom = 5;

	static private int text_span = 0; // 前置 周围空白区域
	static private int line_height = 10;
	static private float font_width_height_scale = 1;

	/**
	 * Calculate the suitable text's size. To make sure that the text is fit to
	 * parent parameter.
	 * 
	 * @param text
	 * @param parentWidth
	 *            , Set the top parent's width to make sure there's margin.
	 * @param parentHeight
	 *            , Set the top parent's Height to make sure there's margin
	 * @return
	 */
	public static int calFontSize(String text, int parentWidth, int parentHeight) {
		// Example: text of 10 chars in 320x50 gives width 280 and 280/10 = 28 per char; 10+28 ≤
		// 50, so the size is 28. With 5 chars, 56 doesn't fit, so the height becomes 50-10 = 40.
		int h = padding_top + padding_bottom;
		int w = padding_left + padding_right;

		int length = text.length();
		int width = parentWidth - w;
		// The division is between ints, so it truncates before the conversion to float (280/11
		// gives 25, not 25.45), and empty text throws ArithmeticException.
		float font_width = width / (length + 2 * text_span);
		System.out.println("单个文字宽度:" + font_width);
		float height = font_width;

		if (h + height > parentHeight) {
			System.out.println("OVER: " + font_width);
			height = parentHeight - h;
		}

		float font_size = height * font_width_height_scale;
		int size = (int) font_size;
		System.out.println("Text Length: " + length);
		System.out.println("Width: " + parentWidth + " -> " + font_width);
		System.out.println("Height: " + parentHeight + " -> " + size);

		return size;
	}

	public LmMobAdRequestListener getLmMobAdRequestListener() {
		return mListener;
	}

	private GetAdTask getAdTask;

	/**
	 * 控制广告的显示
	 * 
	 * @param show
	 *            是否显示广告
	 */
	private void controlAdShow(boolean show) {
		// Synchronized, so concurrent callbacks can't leave two loops recorded. Starting doesn't
		// reset lastRequestTime: with a 30s interval, hiding at t and showing at t+5s delays the
		// next request until about t+30s.
		synchronized (this) {
			Log.v(TAG, "显示情况：" + show);
			if (show && this.getVisibility() == View.VISIBLE) {
				removeRequestThread();
				// 请求新的广告
				requestAdThread = new ShowAdThread();
				// The flag is set before start, so the loop's first check passes.
				requestAdThread.showAdRunning = true;
				new Thread(requestAdThread).start();
				Log.v(TAG, "上一次的请求时间:" + lastRequestTime);
			} else {
				lastRequestTime = new Date().getTime();
				removeRequestThread();
			}
		}
	}

	/**
	 * The stop is cooperative: the old thread exits only at its next loop check, and a request
	 * already under way still completes and may still post its view.
	 */
	private void removeRequestThread() {
		try {
			if (this.requestAdThread != null) {
				this.requestAdThread.showAdRunning = false;
				this.requestAdThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "remove error:" + e.getMessage());
		}
	}

	/**
	 * Returns null when activation fails or throws, or when the ad request throws; otherwise it
	 * returns whatever the API returns.
	 */
	private BannerAd getBannerAd() {
		Log.i("ShowAdThread", "Start get ad.");
		BannerAd bannerAd = null;
		boolean isActived = false;
		try {
			isActived = this.maybeActiveAd();
		} catch (HttpException e1) {
			e1.printStackTrace();
			Log.e("ShowAdThread", "Cann't Active AD");
		}
		if (!isActived) {
			Log.e("ShowAdThread", "Cann't Active banner AD");
		} else {
			try {
				bannerAd = api.getBannerAd();
			} catch (HttpException e) {
				e.printStackTrace();
				Log.e("ShowAdThread", "load ad fail");
			}
		}
		return bannerAd;
	}

	/**
	 * 需要时发出激活请求，保存设备和用户信息，并获取广告规格
	 * 
	 * @return 是否成功
	 * @throws HttpException
	 */
	private boolean maybeActiveAd() throws HttpException {
		// With an unchanged app id and an active client, this returns true without any network
		// call. Otherwise it stores device and user data, then fetches the spec list, which
		// BannerAdHelper.buildSpecJSON writes out. A failed store still goes on to the spec fetch,
		// but the result is false.
		boolean result = true;
		if (LmMobClientInfo.takeAppIdChanged() || !LmMobClientInfo.checkIsActive(this.getContext())) {
			// 活动广告
			HttpResult res = api.active();
			if (res.isStatus()) {
				Log.v(TAG, "Action response: " + res.getData());
				try {
					SDK.storeDeviceandUser(getContext(), (JSONObject) res.getData());
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "Cann't store userId and deviceId." + res.getData());
					result = false;
				}
				// AD 规格
				res = api.getAppSpec();
				if (res.isStatus()) {
					BannerAdHelper.buildSpecJSON(getContext(), (JSONArray) res.getData());
				} else {
					Log.e(TAG, "Cann't get banner ad specs, " + res.getMsg());
					result = false;
				}
			} else {
				Log.e(TAG, "Cann't active, " + res.getMsg());
				result = false;
			}
		}
		return result;
	}

	/**
	 * 显示广告和发起广告的请求
	 * 
	 */
	private class ShowAdThread extends Thread {
		/**
		 * Volatile, so that a write by controlAdShow on the main thread is seen by the loop on its
		 * next check.
		 */
		volatile boolean showAdRunning;

		/**
		 * Looper.prepare throws on a thread that already has a Looper, so each run needs a fresh
		 * thread, which controlAdShow provides.
		 */
		@Override
		public void run() {
			// 队列创建
			Looper.prepare();
			// Besides the flag, the loop also ends when this view stops being VISIBLE.
			while (showAdRunning && getVisibility() == View.VISIBLE) {
				try {
					long currentTime = new Date().getTime();
					// 在设置的刷新间隔后才开始请求
					if (currentTime - lastRequestTime >= LmMobClientInfo.getRefreshInterval()) {
						// When the udid is empty, client info is set up again before the request.
						if (LmMobUtils.isEmpty(LmMobClientInfo.getUdid(getContext()))) {
							Log.i(TAG, "reInit client info");
							LmMobClientInfo.init(getContext());
						}
						// 如果数据收集器不为空则向服务器发送数据
						if (sendData != null) {
							sendData = LmMobSendDataAdapter.SendData.addShowEnd(sendData,
									Config.sendDataPool);
						}
						// 请求广告数据
						Log.v(TAG, "开始请求广告。。。");
						// 请求数据收集开始
						sendData = LmMobSendDataAdapter.SendData.create(getContext());
						BannerAd bannerAd = BannerAdView.this.getBannerAd();
						// 请求数据收集
						sendData.setRequestEnd(new Date().getTime());
						Log.d(TAG, "广告请求结束时间:" + new Date().getTime());
						// The request duration is the end stamp minus the begin time held in the
						// record.
						sendData.setRequestTimes(sendData.getRequestEnd() - sendData.getRequestBegin());
						Log.d(TAG, "广告请求时长:" + sendData.getRequestTimes());
						if (bannerAd != null) {
							// The view is built on the handler's thread. On success it replaces
							// every child, centres horizontally and restarts the animation; a bind
							// failure is logged, and the old ad stays.
							updateUIHandler.post(new Runnable() {
								@Override
								public void run() {
									Object[] result = null;
									try {
										result = bindViewByBannerAd(getContext(), bannerAd);
									} catch (Exception e) {
										e.printStackTrace();
										Log.e(TAG, "bingViewByResult fail.");
									}
									if (result != null) {
										View adView = (View) result[0];
										removeAllViews();
										addView(adView);
										setGravity(Gravity.CENTER_HORIZONTAL);
										clearAnimation();
										LmMobUtils.startAnimation(BannerAdView.this);
									}
								}
							});
							// The success status and show start are stamped when the bind is
							// posted, not when it actually runs.
							sendData.setRequestStatus(1);// 广告请求结果：成功
							Log.d(TAG, "广告请求结果:" + sendData.getRequestStatus());
							// 设置展示时长
							sendData.setShowBegin(new Date().getTime());
							Log.d(TAG, "广告开始展示时间:" + sendData.getShowBegin());
						} else {
							Log.e(TAG, "api get ad fail");
							// A failed request sends its record straight away, with status 0.
							sendData.setRequestStatus(0);// 广告请求结果：失败
							Log.i(TAG, "广告请求结果:" + sendData.getRequestStatus());
							Config.sendDataPool.execute(new LmMobSendDataThread(sendData));
						}
						// 更新广告请求时间
						lastRequestTime = new Date().getTime();
						sendData = LmMobSendDataAdapter.SendData.addShowEnd(sendData,
								Config.sendDataPool);
					} else {
						Thread.sleep(1 * 1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.e(TAG, String.valueOf(e.getMessage()));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, String.valueOf(e.getMessage()));
				}
			}
			// 队列开启：请求循环结束后先退出队列，loop 随即返回，线程结束
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	/**
	 * Unlike getBannerAd, this runs the ad request even when activation throws or returns false;
	 * onPostExecute then builds the view on the main thread.
	 */
	private class GetAdTask extends AsyncTask<Object, Integer, BannerAd> {
		@Override
		protected BannerAd doInBackground(Object... params) {
			Log.i("ActiveTask", "Start get ad.");

			BannerAd bannerAd = null;
			try {
				BannerAdView.this.maybeActiveAd();
			} catch (HttpException e1) {
				e1.printStackTrace();
				Log.e("GetAdTask", "Cann't Active AD");
			}
			try {
				bannerAd = api.getBannerAd();
			} catch (HttpException e) {
				e.printStackTrace();
				Log.e("GetAdTask", "load ad fail");
			}
			return bannerAd;
		}

		@Override
		protected void onPostExecute(BannerAd result) {
			super.onPostExecute(result);
			Log.i("ActiveTask", "Get A AD: " + result.toString());
			bindViewByBannerAd(getContext(), result);
		}
	}

	/**
	 * 获取广告的图片
	 */
	private class GetImageTask extends Thread {
		/**
		 * Downloads url with MyHttpClient, decodes it into a Bitmap and sets it on the UI thread.
		 * The context must be an Activity, and any failure, including a bitmap that won't decode,
		 * is swallowed, so the image is left unchanged.
		 */
		private String url;
		private ImageView imageView;

		public GetImageTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			try {
				MyHttpClient httpClient = MyHttpClient.getInstance();
				final Response res = httpClient.get(url);
				Bitmap bitmap = BitmapFactory.decodeStream(res.asStream());
				Log.v(TAG, "图片width: " + bitmap.getWidth());
				Log.v(TAG, "图片height: " + bitmap.getHeight());
				Activity act = (Activity) getContext();
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * syncHolder must be the target ImageView. A Bitmap is set on it, an Exception is logged, and
	 * other non-null data is ignored.
	 */
	@Override
	public void onStateChange(AsyncData asyncData, int state, Object data, Object syncHolder) {
		Log.i(TAG, "ON state change: " + state);

		switch (state) {
		case AsyncData.STATE_ASYNC_ERROR:
			Log.e(TAG, "DATA" + (String) data);
			break;

		case AsyncData.STATE_ASYNC_REMOTE:
			Log.i(TAG, "remote");
		}

		if (data != null) {
			Log.i("LDS", "DATA " + data.toString());
			ImageView imageView = (ImageView) syncHolder;
			Log.i(TAG, imageView.getId() + " imageView id");
			if (data instanceof Bitmap) {
				Log.i(TAG, ((Bitmap) data).getHeight() + " bitmap height ");
				Log.i(TAG, ((Bitmap) data).getWidth() + " bitmap width ");

				imageView.setImageBitmap((Bitmap) data);
			} else if (data instanceof Exception) {
				Log.e(TAG, "Cann't load sync data, Exception: " + data);
				((Exception) data).printStackTrace();
			}
		} else {
			Log.e(TAG, "sync data is null");
		}
	}

	public String getAdplaceid() {
		return adplaceid;
	}

	/**
	 * Click reports and the API's ad requests both use the new place id.
	 */
	public void setAdplaceid(String adplaceid) {
		this.adplaceid = adplaceid;
		api.setAdplaceid(adplaceid);
	}

	/**
	 * 设置客户端用户性别，如果广告主后台要求性别定向时，必须设置此项。
	 * 
	 * @param sex
	 *            性别
	 */
	public void setUserGender(String sex) {
		// The value goes into a process-wide static on SDK, so it applies to every view; null or
		// empty input keeps the earlier value.
		if (!TextUtils.isEmpty(sex)) {
			SDK.clientuserGender = sex;
		}
	}

	/**
	 * 设置客户端用户的生日，广告主后台要求生日定向时，必须设置改项
	 * 
	 * @param birthday
	 *            出生日期
	 */
	public void setUserBirthday(String birthday) {
		// Like the gender setter, this sets a shared static and ignores null or empty input.
		if (!TextUtils.isEmpty(birthday)) {
			SDK.clientuserBirthday = birthday;
		}
	}

	/**
	 * 设置客户端用户所在的城市，广告主后台要求所在城市定向时，必须设置改项
	 * 
	 * @param city
	 *            城市
	 */
	public void setUserCity(String city) {
		// Like the other user setters, this sets a shared static and ignores null or empty input.
		if (!TextUtils.isEmpty(city)) {
			SDK.clientuserCity = city;
		}
	}
}
