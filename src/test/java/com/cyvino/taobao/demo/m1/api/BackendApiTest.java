/*
 * Exercises the app's request clients against one BackendServer that is shared by the whole class,
 * with one request family per test. Requests take three routes: post() builds a signed form POST
 * by hand, load() runs an AsyncDataRequest and waits for its callback, and the rest go through the
 * TaobaoappApi singleton; replies are parsed with JsonParser. The login state lives in the
 * "userinfo" SharedPreferences. login() writes it, so any test that needs a user calls login()
 * first, and calling it again switches to a newly registered user. Server data persists between
 * tests, so assertions either compare before and after or use unique text.
 */
package com.cyvino.taobao.demo.m1.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.CommentreplayInfo;
import com.cyvino.taobao.demo.m1.vo.IdAndNumInfo;
import com.cyvino.taobao.demo.m1.vo.LoginInfo;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;
import com.taobao.api.domain.Item;
import com.taobao.api.request.ItemsSearchRequest;
import com.taobao.api.request.SellercatsListGetRequest;

import java.io.File;
import java.io.FileOutputStream;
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
import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.CommonRequestParams;
import unnamed.HttpRequester;
import unnamed.RequestSigner;
import unnamed.TaobaoApi;

/** The backend stand-in answering the app's own clients, one request family a test. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Runs once before any test. Everything stored by one test, such as views, comments and
		// collects, is still there in later tests.
		BackendServer.startShared();
	}

	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A singleton, so every test shares the same client instance.
	 */
	final TaobaoappApi api = TaobaoappApi.getInstance();

	/** a signed form POST as SplashActivity sends it (HttpRequester, key legal_code) */
	private String post(String url, Map<String, String> params) {
		// The signature is computed before "sign" is put into the map, using R.string.legal_code
		// as the key. The caller's map is modified in place and keeps the sign entry afterwards.
		params.put("sign", RequestSigner.sign(params, context.getString(R.string.legal_code)));
		// Reads the whole response stream into one String for JsonParser.
		return API.convertStreamToString(HttpRequester.request(params, url));
	}

	/** registers this device and logs in, storing what SplashActivity stores */
	private LoginInfo login() {
		Map<String, String> p = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(p, context);
		// The registration request must not carry an existing login or user code, so the entries
		// that addCommonParams put in are removed again.
		p.remove("loginid");
		p.remove("usercode");
		p.put("hardcode", "");
		p.put("macaddr", "0000000000000000");
		// The registration reply supplies the client user number and the device soft id.
		IdAndNumInfo id = JsonParser.getSoftCodeAndUserCode(post(ApiHostConfig.getSoftCodeUrl(), p));
		prefs().putString("appclientusernum", id.getAppClientusernum()).putString("appdevicesoftid", id.getAppDevicesoftid()).commit();
		// The map is cleared and refilled, so nothing from the registration request, including its
		// sign, leaks into the login request.
		p.clear();
		CommonRequestParams.addCommonParams(p, context);
		p.put("usercode", id.getAppClientusernum());
		LoginInfo login = JsonParser.getLoginId(post(ApiHostConfig.getLoginUrl(), p));
		// Later requests identify the user by this key; the comment test switches users by
		// rewriting it.
		prefs().putString("loginid", login.getLoginid()).commit();
		return login;
	}

	private android.content.SharedPreferences.Editor prefs() {
		// Each call returns a new editor, so every chain of puts has to end with its own commit().
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
	}

	/** runs an AsyncDataRequest and waits for its answer on the main looper */
	private String load(AsyncDataRequest request) throws InterruptedException {
		// A one-slot array lets the anonymous listener hand its result back to this method.
		final Object[] got = new Object[1];
		request.getAsyncData(new AsyncListener() {
			public void onStateChange(AsyncData data, int state, Object result) {
				// Any state other than loaded is recorded as a "failed ..." string. This stops the
				// wait loop on failures too, and JsonParser then receives that text instead of
				// JSON.
				got[0] = state == AsyncData.STATE_LOADED ? result : "failed " + result;
			}
		});
		// Polls up to 500 times at 10 ms each, about 5 s. Each pass idles the main looper so the
		// posted callback can run. On timeout the method returns null.
		for (int i = 0; got[0] == null && i < 500; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (String) got[0];
	}

	@Test
	public void startUpRegistersLogsInAndComparesVersions() throws Exception {
		LoginInfo login = login();
		assertTrue(login.isStatus());
		assertEquals(1, login.getLayoutid());
		Map<String, String> p = new HashMap<String, String>();
		p.put("usercode", "999");
		// A request with only usercode 999, without the common params, is refused.
		assertFalse(JsonParser.getLoginId(post(ApiHostConfig.getLoginUrl(), p)).isStatus());

		// Version 1.0 is older than the server's version, so the reply carries the update file
		// path.
		ApiResponse<com.cyvino.taobao.demo.m1.vo.VersionInfo> newer = api.checkVersion(context, "1.0");
		assertTrue(newer.isStatus());
		assertTrue(newer.getObject().getAppFilepath().endsWith("app/m1-update.apk"));
		assertFalse(api.checkVersion(context, "1.1").isStatus());
		// Neither 1.1 nor 1.10 gets an update, so both count as not older than the server's
		// version.
		assertFalse(api.checkVersion(context, "1.10").isStatus());
	}

	@Test
	public void wrongSignIsRefused() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("pageno", "1");
		// A sign that does not match the params. HttpRequester is called directly because post()
		// would overwrite it.
		p.put("sign", "0123456789ABCDEF0123456789ABCDEF");
		ApiResponse<?> resp = JSON.parseObject(API.convertStreamToString(
				HttpRequester.request(p, ApiHostConfig.getApiRoot() + "taobaoapi/getKeywords.action")), ApiResponse.class);
		assertFalse(resp.isStatus());
		// The refusal message is compared exactly.
		assertEquals("签名错误", resp.getMsg());
	}

	@Test
	public void categoryTreeAndSortedPages() throws Exception {
		List<AppTaobaoProducttype> children = JsonParser.getCategory(
				load(AsyncDataRequest.categoryRequest(ApiHostConfig.categoryUrl(), "3", context)));
		// Category 3 has two children: the first has children of its own, the second is a leaf.
		assertEquals(2, children.size());
		assertFalse(children.get(0).getAppIsleaf()); // 手机配件 has children
		assertTrue(children.get(1).getAppIsleaf());

		String host = ApiHostConfig.getCategoryProductsHost();
		// Page size 4 over 9 products gives pages of 4, 4 and 1.
		List<AppTaobaoProduct> page1 = JsonParser.getSearchProduct(load(AsyncDataRequest.forCategoryProducts(host, "3", "appPrice", "asc", "4", "1", context)));
		List<AppTaobaoProduct> page2 = JsonParser.getSearchProduct(load(AsyncDataRequest.forCategoryProducts(host, "3", "appPrice", "asc", "4", "2", context)));
		List<AppTaobaoProduct> page3 = JsonParser.getSearchProduct(load(AsyncDataRequest.forCategoryProducts(host, "3", "appPrice", "asc", "4", "3", context)));
		assertEquals(4, page2.size());
		assertEquals(1, page3.size()); // 9 products under 数码, leaves two levels down included
		// The price order also holds across the page boundary, so sorting happens before paging.
		assertTrue(Double.parseDouble(page1.get(3).getAppPrice()) <= Double.parseDouble(page2.get(0).getAppPrice()));
		for (int i = 1; i < page2.size(); i++)
			assertTrue(Double.parseDouble(page2.get(i - 1).getAppPrice()) <= Double.parseDouble(page2.get(i).getAppPrice()));

		// Page number "0" with size 10 returns all 3 matches.
		List<AppTaobaoProduct> found = JsonParser.getSearchProduct(load(AsyncDataRequest.createSearchRequest(
				ApiHostConfig.getSearchUrl(), "耳机", "appVolume", "desc", "10", "0", context)));
		assertEquals(3, found.size());
		assertTrue(found.get(0).getAppVolume() >= found.get(1).getAppVolume());
		for (AppTaobaoProduct p : found) assertTrue(p.getAppTitle().contains("耳机"));
	}

	@Test
	public void homeListsAdsAndKeywords() throws Exception {
		// Pager(2, 24) over 30 keywords leaves 30 - 24 = 6 on page 2.
		assertEquals(6, api.getKeywords(context, new Pager(2, 24)).getArray().size()); // 30 keywords
		List<AppTaobaoProduct> hot = api.getHomeHotProducts(context, new Pager(1, 10)).getArray();
		assertEquals("10003", hot.get(0).getAppNumIid());
		// Pager(2, 2) over 3 banners leaves one on page 2.
		assertEquals(1, api.getHomeAdvertiseForImage(context, new Pager(2, 2)).getArray().size()); // 3 banners
		com.cyvino.taobao.demo.m1.vo.AdvertiseDetail ad = api.getAdvertiseDetail1(context, "2").getObject();
		assertEquals("productlist", ad.getAppUniontype());
		// The advert's appId selects its product list, which holds 4 products.
		assertEquals(4, api.getUnionProducts(context, new Pager(1, 10), Integer.parseInt(ad.getAppId()), "image").getArray().size());
	}

	@Test
	public void viewsFavouritesAndHistoryPerLogin() throws Exception {
		// A newly registered user starts with an empty view history.
		login();
		String url = ApiHostConfig.getProductDetailUrl();
		ProductInfo before = JsonParser.getProductDetail(load(AsyncDataRequest.createDetailRequest(url, "10016", context)));
		load(AsyncDataRequest.createDetailRequest(url, "10003", context));
		// An unknown product id is reported through msg "noproduct".
		assertEquals("noproduct", JsonParser.getProductDetail(load(AsyncDataRequest.createDetailRequest(url, "1", context))).getMsg());

		Map<String, String> p = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(p, context);
		p.put("productid", "10016");
		// A copy is sent so that post() adds its sign to the copy only. The second collect of the
		// same product by the same user is refused.
		assertTrue(JsonParser.productCollect(post(ApiHostConfig.getProductCollectUrl(), new HashMap<String, String>(p))).isStatus());
		assertFalse(JsonParser.productCollect(post(ApiHostConfig.getProductCollectUrl(), p)).isStatus());
		// Viewing 10016 again counts as a view, but the history below still has 2 entries: a
		// repeat view moves the product to the front instead of adding a second entry.
		ProductInfo after = JsonParser.getProductDetail(load(AsyncDataRequest.createDetailRequest(url, "10016", context)));
		// Measured relative to this test's first read, because collects from earlier runs persist
		// on the shared server.
		assertEquals(Integer.parseInt(before.getAppCollecttimes()) + 1, Integer.parseInt(after.getAppCollecttimes()));

		List<AppTaobaoProduct> history = api.getMyProduct(context, new Pager(1, 10), null, null).getArray();
		assertEquals(2, history.size());
		assertEquals("10016", history.get(0).getAppNumIid()); // the latest view first
		assertEquals("10003", history.get(1).getAppNumIid());
	}

	@Test
	public void commentSavedListedAndRepliedWithAPushToItsAuthor() throws Exception {
		LoginInfo author = login();
		// nanoTime makes the text unique, so the newest comment can be told apart from earlier
		// ones.
		String text = "好评 " + System.nanoTime();
		// An empty comment is refused.
		assertFalse(JsonParser.productComment(load(AsyncDataRequest.commentRequest(ApiHostConfig.commentUrl(), "10020", "", "5", context))).isStatus());
		assertTrue(JsonParser.productComment(load(AsyncDataRequest.commentRequest(ApiHostConfig.commentUrl(), "10020", text, "4", context))).isStatus());
		// The comment just saved is expected first on page 1.
		List<CommentInfo> list = JsonParser.getCommentList(load(AsyncDataRequest.createCommentRequest(ApiHostConfig.getCommentListUrl(), "10020", "20", "1", context)));
		assertEquals(text, list.get(0).getAppContent());
		assertEquals("local", list.get(0).getAppSource());
		assertEquals(4, list.get(0).getAppScore());

		String id = list.get(0).getAppId();
		// Registers a second user, and the reply is sent as that user.
		login(); // another user replies
		assertTrue(api.commentReply(context, id, "谢谢").isStatus());
		List<CommentreplayInfo> replies = api.getCommentreplyList(context, id, new Pager(0, 20)).getArray();
		assertEquals(1, replies.size());
		assertEquals("谢谢", replies.get(0).getAppReplycontent());
		// The replier gets only the 2 broadcast pushes and none for the reply.
		assertEquals(2, api.getPushList(context, new Pager(1, 20)).getArray().size()); // the broadcast ones only
		// Switches back to the author by restoring the author's loginid.
		prefs().putString("loginid", author.getLoginid()).commit();
		assertEquals("comment", api.getPushList(context, new Pager(1, 20)).getArray().get(0).getAppType());
	}

	@Test
	public void chatPostWithImageAndShare() throws Exception {
		login();
		// A post with empty text and no image is refused.
		assertFalse(api.chatInfoAdd(context, "", null).isStatus());
		File image = File.createTempFile("chat", ".png");
		FileOutputStream out = new FileOutputStream(image);
		out.write("img!".getBytes("UTF-8"));
		out.close();
		assertTrue(api.chatInfoAdd(context, "晒图 " + image.getName(), image).isStatus());
		AppDynamicinfo post = api.getCircleList(context, "chat", new Pager(1, 10)).getArray().get(0);
		assertEquals("晒图 " + image.getName(), post.getAppContent());
		// The uploaded picture is served back at its path plus "_80x80.jpg", holding the same
		// bytes that were written.
		assertEquals("img!", API.convertStreamToString(new java.net.URL(post.getAppProductpic() + "_80x80.jpg").openStream()));

		assertTrue(api.productShare(context, "10007", "推荐").isStatus());
		AppDynamicinfo share = api.getCircleList(context, "share", new Pager(1, 10)).getArray().get(0);
		// The shared product id comes back as a Long.
		assertEquals(Long.valueOf(10007L), share.getAppProductid());
	}

	@Test
	public void flashSaleStatesFromTheClockAndCoupons() throws Exception {
		// Every item listed as "jinxingzhong" has a different state from "yiguoqi" and a positive
		// lefttime.
		for (SeckillProductInfo item : api.getSeckillProductList(context, "seckill", "jinxingzhong", new Pager(1, 8)).getArray()) {
			assertNotEquals("yiguoqi", item.getAppState());
			assertTrue(item.getLefttime() > 0);
		}
		List<SeckillProductInfo> ended = api.getSeckillProductList(context, "seckill", "yiguoqi", new Pager(1, 8)).getArray();
		assertEquals(2, ended.size());
		// The per-item lefttime query gives the same state as the list.
		assertEquals("yiguoqi", api.getSeckillLefttime(context, ended.get(0).getAppId()).getObject().getAppState());
		// Item 6 has not started yet, so its lefttime is still positive.
		assertTrue(api.getSeckillLefttime(context, "6").getObject().getLefttime() > 0); // starts later
		assertTrue(api.getActivitystate(context).getObject().isHasSeckill());
		assertEquals(3, api.getPromotionList(context, new Pager(1, 10)).getArray().size());
	}

	@Test
	public void taobaoOpenApiAnsweredFromTheShopData() throws Exception {
		SellercatsListGetRequest cats = new SellercatsListGetRequest();
		cats.setNick(TaobaoApi.sellerNick);
		// The seller nick has 15 shop categories; an unknown nick gets an empty list, not an
		// error.
		assertEquals(15, TaobaoApi.getClient().execute(cats).getSellerCats().size());
		cats.setNick("nobody");
		assertEquals(0, TaobaoApi.getClient().execute(cats).getSellerCats().size());
		ItemsSearchRequest search = new ItemsSearchRequest();
		search.setNicks(TaobaoApi.sellerNick);
		// Sorted by volume descending and limited to 6 items on page 1, so the first item's volume
		// is at least the sixth's.
		search.setOrderBy("volume:desc");
		search.setPageNo(1L);
		search.setPageSize(6L);
		List<Item> items = TaobaoApi.getClient().execute(search).getItemSearch().getItems();
		assertEquals(6, items.size());
		assertTrue(items.get(0).getVolume() >= items.get(5).getVolume());
	}
}
