/*
 * Exercises the ad web view with a real banner ad from the local server. It activates the API for
 * a fixed device id, fetches the ad for spec 2, launches the web view through its static launch,
 * and feeds URLs straight to the WebViewClient. An image URL must open the full-image screen,
 * whose finish sends a status-1 click stat. An APK URL must report, download and start the
 * installer. A second server that cuts the body short must end in a failure toast and no
 * installer.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.obrevik.advertise.sdk.api.banner.BannerAdAPI;
import cn.obrevik.advertise.sdk.api.banner.LmMobClientInfo;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataAdapter;
import cn.obrevik.advertise.sdk.model.BannerAd;
import cn.obrevik.advertise.sdk.model.ReportData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * J44: the ad browser loads the click URL; an image link opens the full image (whose finish sends
 * the click stat), an APK link downloads, reports and starts the installer.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class LmMobAdWebViewTest {
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void imageAndApkLinks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A fixed device id lets the test match it in getUdId and in the report text.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		LmMobClientInfo.init(app);
		BannerAdAPI api = new BannerAdAPI(app);
		api.active();
		BannerAd ad = api.getBannerAd("2", null);
		LmMobSendDataAdapter.SendData sendData = LmMobSendDataAdapter.SendData.create(app);
		// A click start time above zero is required, because clickStat only counts stats with
		// clickBegin above zero.
		sendData.setClickBegin(System.currentTimeMillis());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LmMobAdWebView.launch(a, ad.getClickUrl(), ad.getShowAdId(),
				new ReportData(ad.getShowAdId(), 2, ad.getRequestToken()), sendData);
		// The same launch intent is reused below for three separate web view instances.
		Intent launch = shadowOf(a).getNextStartedActivity();

		LmMobAdWebView web = Robolectric.buildActivity(LmMobAdWebView.class, launch).setup().get();
		assertEquals("dev42", web.getUdId());
		WebView view = webView(web);
		assertEquals(ad.getClickUrl(), shadowOf(view).getLastLoadedUrl());
		// Calling shouldOverrideUrlLoading directly simulates the page following a link, without
		// any real load.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AdTestServer.url("images/shot1.png"));
		Intent image = shadowOf(web).getNextStartedActivity();
		assertEquals(LmMobFullImageActivity.class.getName(), image.getComponent().getClassName());
		// Finishing the image screen is what sends the click stat, so it is finished at once.
		Robolectric.buildActivity(LmMobFullImageActivity.class, image).setup().get().finish();
		AdTestServer.await(() -> AdTestServer.clickStat(1));

		final LmMobAdWebView w = Robolectric.buildActivity(LmMobAdWebView.class, launch).setup().get();
		view = webView(w);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AdTestServer.url("apk/ad-app.apk"));
		// Waits for both report entries and the installer start together; the second entry joins
		// the ad id, the device id and two more fields with #.
		AdTestServer.await(() -> AdTestServer.reported("op3:" + ad.getShowAdId())
				&& AdTestServer.reported(ad.getShowAdId() + "#dev42#1#null") && shadowOf(w).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(w).getNextStartedActivity().getType());

		// a package whose stream ends before the length the server gave is no download: no installer
		HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Declares 2048 bytes but writes only 100 and then throws, so HttpServer closes the
		// exchange mid-body and the client sees a short stream.
		cut.createContext("/cut.apk", ex -> {
			ex.sendResponseHeaders(200, 2048);
			ex.getResponseBody().write(new byte[100]);
			ex.getResponseBody().flush();
			throw new java.io.IOException("cut"); // the connection closes before the length it gave
		});
		cut.start();
		final LmMobAdWebView c = Robolectric.buildActivity(LmMobAdWebView.class, launch).setup().get();
		view = webView(c);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:" + cut.getAddress().getPort() + "/cut.apk");
		AdTestServer.await(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// A short download starts no installer.
		assertNull(shadowOf(c).getNextStartedActivity());
		// Stops this one-off server with no delay; the shared AdServer stays up.
		cut.stop(0);
	}

	/**
	 * Walks the layout by position: the content root's first child, then that child's first child,
	 * then its first child; a layout change in the screen breaks this lookup.
	 */
	private static WebView webView(LmMobAdWebView web) {
		ViewGroup main = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		return (WebView) ((ViewGroup) main.getChildAt(0)).getChildAt(0);
	}
}
