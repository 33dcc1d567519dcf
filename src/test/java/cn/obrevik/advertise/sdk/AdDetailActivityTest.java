/*
 * A Robolectric test of the ad detail screen against the local AdServer. It starts the screen for
 * ad 2 and waits for the fetched text. It then taps download and checks the installer intent, the
 * cached file and a single notification, and finally simulates a configuration change. Background
 * work is awaited by polling, with the main looper idled in between.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J43: the detail shows the ad from the server; download fetches the APK with a notification, then the installer. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {
	/**
	 * Started once per class; AdTestServer reuses a server that is already running across test
	 * classes.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void showsAndDownloads() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class)
				.putExtra("advertiseidAd", 2).putExtra("entranceid", "e1");
		final AdDetailActivity a = Robolectric.buildActivity(AdDetailActivity.class, start).setup().get();
		final TextView desc = (TextView) a.findViewById(1007);
		// Polls because the ad loads in the background; once the description shows, the other
		// fields are read at once, so they are expected to be filled in the same pass.
		AdTestServer.await(() -> desc.getText().toString().equals("精准的城市天气和空气质量。"));
		assertEquals("口袋天气预报专业版", ((TextView) a.findViewById(1002)).getText().toString());
		assertEquals("立即安装即获取30金币", ((TextView) a.findViewById(1005)).getText().toString());
		assertEquals(1, ((Gallery) a.findViewById(1008)).getAdapter().getCount());

		a.findViewById(1004).performClick();
		// peek does not consume the intent, so the get on the next line still returns it.
		AdTestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/adcache/apk/ad-app.apk"));
		// A length above zero shows the file was actually written, not only named.
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected, the one for the download.
		assertEquals(1, shadowOf(nm).size());

		// rotation handled by the screen itself rebuilds it and loads the ad again
		View before = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// Calling onConfigurationChanged directly, rather than recreating the activity, tests the
		// screen's own rebuild: the same instance must produce a new content view.
		a.onConfigurationChanged(a.getResources().getConfiguration());
		assertNotSame(before, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		// Looks the view up again inside the lambda, because the earlier reference points at the
		// discarded view.
		AdTestServer.await(() -> "精准的城市天气和空气质量。".equals(((TextView) a.findViewById(1007)).getText().toString()));
	}
}
