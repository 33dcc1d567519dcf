package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J46: points against the ad server; a deduction beyond the balance is refused. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class JifenTest {
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void addDelQuery() {
		Context c = RuntimeEnvironment.getApplication();
		SDK.initFormFile(c);
		int points = JIFEN.queryJifen(c);
		assertTrue(JIFEN.addJifen(c, 20, "签到"));
		assertTrue(JIFEN.delJifen(c, 5, "兑换"));
		assertEquals(points + 15, JIFEN.queryJifen(c));
		assertFalse(JIFEN.delJifen(c, points + 16, "兑换"));
		assertEquals(points + 15, JIFEN.queryJifen(c));
	}
}
