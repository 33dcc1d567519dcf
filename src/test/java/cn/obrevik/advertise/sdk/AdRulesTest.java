/*
 * Unit checks of two things the banner and the wall rest on: which spec is chosen for the test
 * screen, and how HttpResult keeps its status, message and raw data.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;

import android.content.Context;

import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.banner.BannerAdHelper;
import cn.obrevik.advertise.sdk.api.banner.LmMobClientInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the banner and the wall rest on: the spec that fits the screen, the result's raw data. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
	/**
	 * Builds the spec list from JSON, asserts that it was accepted, then reads back the spec value
	 * the client info stored.
	 */
	private static String specFor(String specs) throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		assertTrue(BannerAdHelper.buildSpecJSON(c, new JSONArray(specs)));
		return LmMobClientInfo.getClientSpec(c);
	}

	@Test
	public void widestSpecThatFitsTheScreen() throws Exception {
		// The test screen fits 320 wide but not 480, so of 300, 320 and 480 the widest that fits
		// is 320, whose value is 2.
		assertEquals("2", specFor("[{name:a,value:'1',width:300,height:50},{name:b,value:'2',width:320,height:50},"
				+ "{name:c,value:'3',width:480,height:75}]"));
		// When no spec fits, buildSpecJSON still returns true, but the stored spec is null.
		assertNull(specFor("[{name:c,value:'3',width:480,height:75}]"));
	}

	@Test
	public void resultKeepsRawData() throws Exception {
		HttpResult list = HttpResult.valueOf(new JSONObject("{status:true,msg:'',data:[{a:1}]}"));
		assertTrue(list.isStatus());
		// data stays the raw JSONArray and is not turned into a model list.
		assertEquals(1, ((JSONArray) list.getData()).length());
		HttpResult failed = HttpResult.valueOf(new JSONObject("{status:false,msg:'积分不足',data:null}"));
		assertFalse(failed.isStatus());
		assertEquals("积分不足", failed.getMsg());
		// A JSON null in data comes back as a Java null.
		assertNull(failed.getData());
	}
}
