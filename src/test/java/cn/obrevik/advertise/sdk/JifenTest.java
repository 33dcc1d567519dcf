/*
 * A points test against the local AdServer. A new device id gets the start points from the
 * server's ad.json, and adding 20 then deducting 5 nets 15. A deduction above the balance returns
 * false and changes nothing. Clearing the SDK preferences and initializing again restores the same
 * balance.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import cn.obrevik.advertise.sdk.api.banner.LmMobClientInfo;

import com.alibaba.fastjson.JSON;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J46: points against the ad server, from the start points; a deduction beyond the balance is refused. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class JifenTest {
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void addDelQuery() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Setting ANDROID_ID before init makes the server see a device it has not seen, so the
		// start points apply.
		Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, "jifen-device"); // a new device
		LmMobClientInfo.init(c);
		SDK.initFormFile(c);
		int points = JIFEN.queryJifen(c);
		// The data file path is relative to the working directory of the test run.
		assertEquals(JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/ad.json")), "UTF-8")).getIntValue("startPoints"), points);
		assertTrue(JIFEN.addJifen(c, 20, "签到"));
		assertTrue(JIFEN.delJifen(c, 5, "兑换"));
		assertEquals(points + 15, JIFEN.queryJifen(c));
		// points + 16 is one more than the current balance of points + 15.
		assertFalse(JIFEN.delJifen(c, points + 16, "兑换"));
		assertEquals(points + 15, JIFEN.queryJifen(c));
		// the same device activating again (its SDK data gone) keeps its user and balance
		c.getSharedPreferences("lmmob_sdk", 0).edit().clear().commit();
		SDK.initFormFile(c);
		assertEquals(points + 15, JIFEN.queryJifen(c));
	}
}
