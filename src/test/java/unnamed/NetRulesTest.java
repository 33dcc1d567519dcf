package unnamed;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.IdAndNumInfo;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;
import com.ixtaza.cache.FileCache;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;
import com.ixtaza.io.Output;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.BackendServer;

/** The network layer's rules: JsonParser, RequestSigner, CommonRequestParams, ApiHostConfig, the disk caches. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.startShared();
	}

	@Test
	public void jsonParserGoodBadEmpty() {
		List<AppTaobaoProducttype> cats = JsonParser.getCategory(
				"{\"status\":true,\"msg\":\"\",\"data\":[{\"appCid\":7,\"appName\":\"女装\",\"appIsleaf\":true}]}");
		assertEquals(1, cats.size());
		assertEquals(Long.valueOf(7), cats.get(0).getAppCid());
		assertTrue(cats.get(0).getAppIsleaf());

		IdAndNumInfo id = JsonParser.getSoftCodeAndUserCode(
				"{\"status\":true,\"data\":{\"appClientusernum\":\"u1\",\"appDevicesoftid\":\"s1\"}}");
		assertTrue(id.isStatus());
		assertEquals("u1", id.getAppClientusernum());

		// status false without data still reaches the screen, with its msg
		ProductInfo none = JsonParser.getProductDetail("{\"status\":false,\"msg\":\"noproduct\",\"data\":null}");
		assertFalse(none.isState());
		assertEquals("noproduct", none.getMsg());
		assertNull(JsonParser.getCategory("{\"status\":false,\"msg\":\"x\",\"data\":null}"));

		for (String bad : new String[] { null, "", "<html>", "[1,2]", "{\"status\":true,\"data\":{\"a\":1}}" }) {
			assertNull(bad, JsonParser.getCategory(bad));
			assertNotNull(bad, JsonParser.getCommentList(bad));
			assertTrue(bad, JsonParser.getCommentList(bad).isEmpty());
		}
		assertNull(JsonParser.getLoginId(""));
		assertNull(JsonParser.productCollect("{\"status\":true,\"data\":[1]}"));
	}

	@Test
	public void signSkipsNullsAndItself() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("b", "");
		p.put("a", "1");
		p.put("c", null);
		// MD5("k" + "a1" + "b" + "k")
		assertEquals("76C58922FB1D94BEB9AD4A7E09A40B84", RequestSigner.sign(p, "k"));
		p.put("sign", "old");
		assertEquals("76C58922FB1D94BEB9AD4A7E09A40B84", RequestSigner.sign(p, "k"));
		assertNotEquals(RequestSigner.sign(p, "k"), RequestSigner.sign(p, "other"));
	}

	@Test
	public void commonParamsFromUserinfo() {
		Context context = RuntimeEnvironment.getApplication();
		Map<String, String> p = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(p, context);
		assertEquals("", p.get("loginid"));
		assertEquals("", p.get("usercode"));
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString(IntentExtras.KEY_LOGIN_ID, "L9").putString("appclientusernum", "U3")
				.putString("appdevicesoftid", "S5").commit();
		CommonRequestParams.addCommonParams(p, context);
		assertEquals("L9", p.get("loginid"));
		assertEquals("U3", p.get("usercode"));
		assertEquals("S5", p.get("softcode"));
	}

	@Test
	public void apiRootFromSetting() {
		String old = System.getProperty(ApiHostConfig.ROOT_PROPERTY);
		try {
			System.clearProperty(ApiHostConfig.ROOT_PROPERTY);
			assertEquals("http://127.0.0.1:8080/", ApiHostConfig.getApiRoot());
			System.setProperty(ApiHostConfig.ROOT_PROPERTY, "http://127.0.0.1:4567");
			assertEquals("http://127.0.0.1:4567/", ApiHostConfig.getApiRoot());
			assertEquals("http://127.0.0.1:4567/taobaoapi/getCategory.action", ApiHostConfig.categoryUrl());
		} finally {
			if (old == null) {
				System.clearProperty(ApiHostConfig.ROOT_PROPERTY);
			} else {
				System.setProperty(ApiHostConfig.ROOT_PROPERTY, old);
			}
		}
	}

	@Test
	public void shopDataCacheRestoresSavedCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Output out = new FileCache("Cyvino", 5 * 1000, context).streamPut("Cyvino");
		out.writeUTF8("{\"sellerCats\":[{\"cid\":3,\"name\":\"a\",\"parentCid\":1}]}");
		out.close();
		ShopDataCache.initCache(context);
		assertEquals(Long.valueOf(3), ShopDataCache.getSubCategories(1).get(0).getCid());
	}

	@Test
	public void diskCachesKeepWholeEntriesAndTheirSize() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// a stream that breaks off while it is copied leaves no entry
		InputStreamDiskCache streams = new InputStreamDiskCache(dir, "streams", "1");
		streams.put("k", new InputStream() {
			int n;

			public int read() throws IOException {
				if (n++ < 10)
					return 'a';
				throw new IOException("cut");
			}
		});
		assertNull(streams.get("k"));

		// a miss takes no room, an overwrite counts once, the oldest entry makes room (20 bytes: two)
		SerializableDiskCache objects = new SerializableDiskCache(dir, "objects", "1", 20);
		assertNull(objects.get("none"));
		Thread.sleep(5);
		objects.put("a", "x");
		int one = objects.size();
		objects.put("a", "x");
		assertEquals(one, objects.size());
		Thread.sleep(5);
		objects.put("b", "x");
		Thread.sleep(5);
		objects.put("c", "x");
		assertEquals(2 * one, objects.size());
		assertNull(objects.get("a"));
	}

	@Test
	public void signedAsyncRequestAndSellerCategories() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final Object[] got = new Object[2];
		AsyncDataRequest.categoryRequest(ApiHostConfig.categoryUrl(), "0", context)
				.getAsyncData(new AsyncListener() {
					public void onStateChange(AsyncData data, int state, Object result) {
						got[0] = state;
						got[1] = result;
					}
				});
		for (int i = 0; i < 100 && got[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, got[0]);
		List<AppTaobaoProducttype> top = JsonParser.getCategory(got[1].toString());
		assertFalse(top.isEmpty());

		// J40: the seller's categories from the Taobao open API stand-in
		ShopDataCache.initCache(context);
		ShopDataCache.load(context);
		assertEquals(top.size(), ShopDataCache.getSubCategories(0).size());
		assertEquals(6, ShopDataCache.instance.getHotItems().size());
	}
}
