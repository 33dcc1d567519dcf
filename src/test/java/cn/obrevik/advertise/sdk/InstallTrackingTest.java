/*
 * Checks install tracking in two steps. The receiver must turn a package-added broadcast into an
 * upload start of DownloadService. Running that service must then raise the balance by 50 points.
 * The balance is read before the service runs, so the increase can be measured.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J45: a package install reaches DownloadService, which uploads it; the ad app's points arrive. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void installUploaded() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// Calls onReceive directly with a package URI instead of sending a real broadcast.
		new AppChangeListner().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.jizhang")));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.ACTION_UPLOAD_INSTALLED, service.getAction());
		SDK.initFormFile(app);
		final int points = JIFEN.queryJifen(app);
		// Creates the service and delivers the captured intent with flags 0 and start id 1.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		// The upload runs in the background, so the balance is polled until it reaches points +
		// 50.
		AdTestServer.await(() -> JIFEN.queryJifen(app) == points + 50);
	}
}
