/*
 * Builds a banner in code with an adplaceid attribute, places it in a bare activity and waits
 * until an ad view is added. A click must start the ad web view on the server's page and produce
 * both a report and a status-0 click stat. Hiding the banner must then end its ShowAdThread
 * threads.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obrevik.advertise.sdk.ui.banner.BannerAdView;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J41: the banner activates, fetches specs and an ad, shows it; a click reports and opens the ad. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void showsAndOpensAd() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// buildAttributeSet supplies the adplaceid attribute the way XML inflation would.
		final BannerAdView banner = new BannerAdView(a, Robolectric.buildAttributeSet()
				.addAttribute(com.cyvino.taobao.demo.m1.R.attr.adplaceid, "p1").build());
		assertEquals("p1", banner.getAdplaceid());
		a.setContentView(banner);
		AdTestServer.await(() -> banner.getChildCount() > 0);
		ViewGroup ad = (ViewGroup) banner.getChildAt(0);
		assertEquals("新用户注册即送50金币", ((TextView) ad.getChildAt(0)).getText().toString());
		ad.performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(LmMobAdWebView.class.getName(), web.getComponent().getClassName());
		assertEquals(AdTestServer.url("page/b1.html"), web.getStringExtra("operationURL"));
		// The report entry and the click stat both arrive asynchronously, so they are polled
		// together.
		AdTestServer.await(() -> AdTestServer.reported("op2:b1") && AdTestServer.clickStat(0));
		banner.setVisibility(View.GONE); // hidden: its request threads end
		// Scans every live thread's stack for a ShowAdThread frame, so the check passes only when
		// no such thread is alive anywhere in the JVM.
		AdTestServer.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("ShowAdThread")));
	}
}
