/*
 * End-to-end Robolectric tests for the web screens and promotions: the web product detail,
 * coupons, the flash sale list and the in-app web page. Web pages don't load under Robolectric, so
 * the tests drive the WebView clients by hand through finished. After each simulated load they
 * check the script injected as a javascript: URL and the back and forward icons. Coupon claims are
 * made over real HTTP through claim, and the redirect found is fed back into the WebView as the
 * finished page. Flash sale tests find items by their state string and tap them through the grid.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.cyvino.taobao.demo.m1.ui.CustomDigitalClock;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;

import unnamed.IntentExtras;
import unnamed.SeckillAdapter;

/** Web detail, coupons, flash sale and the in-app web page (J25, J31–J33). */
public class PromoJobsTest extends JobTest {

	/**
	 * URL prefix that marks a coupon claim result; handleResult acts on the query after it and
	 * ignores other URLs.
	 */
	static final String RESULT = "http://taoquan.taobao.com/coupon/shopbonus/buyer_apply_result.htm?";

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Resource id the ImageView's background was created from, so tests can tell the enabled icon
	 * from the disabled one.
	 */
	static int background(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	static Intent started(Class<?> type) {
		// Consumes the next started intent and fails unless it targets the given class.
		Intent i = next();
		assertNotNull("nothing started", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The coupon page's 立即领取 link, as the WebView follows it: where the claim redirects to. */
	static String claim(String pageUrl) throws Exception {
		InputStream in = new URL(pageUrl).openStream();
		// The \A delimiter makes the whole stream a single token; an empty response makes next
		// throw.
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The claim link is the href of the element with id apply.
		Matcher m = Pattern.compile("id=\"apply\" href=\"([^\"]+)\"").matcher(html);
		assertTrue(m.find());
		HttpURLConnection c = (HttpURLConnection) new URL(m.group(1)).openConnection();
		// Redirects are not followed, so the 302 Location, the result URL the WebView would land
		// on, can be returned.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}

	/** the raw script injected after a page: one line of script, no line comment, a call */
	static void assertScript(WebView v, String part) {
		String js = shadowOf(v).getLastLoadedUrl();
		// The injected script must be a single self-invoking function after a leading block
		// comment.
		assertTrue(js, js.startsWith("javascript:/*") && js.endsWith("})();") && js.contains(part));
		// Any // other than in a scheme would be a line comment, which in one-line script cuts off
		// the rest of the code.
		assertFalse(js.replace("://", "").contains("//"));
	}

	/** The page finished as the WebView reports it (pages don't load in Robolectric). */
	static void finished(WebView v, String url) {
		// Calls onPageFinished and then a progress of 100, as a real load would.
		shadowOf(v).getWebViewClient().onPageFinished(v, url);
		shadowOf(v).getWebChromeClient().onProgressChanged(v, 100);
		// Runs work posted to the main thread, such as the script injection and icon updates,
		// before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void j25WebDetailBarsScriptAndOpenInClient() throws Exception {
		startApp();
		final ProductInfoActivity p = open(ProductInfoActivity.class, ProductInfoActivity.newIntent(app(), "10001"));
		// Array holder, since the lambda can only capture effectively final variables.
		final Intent[] web = new Intent[1];
		// the image opens the web detail once the product is in
		waitFor(() -> {
			// Clicks until something starts, because the image click does nothing before the
			// product has loaded.
			p.findViewById(R.id.product_info_pic_layout).performClick();
			return (web[0] = next()) != null;
		});
		assertEquals(TaoBaoWebViewActivity.class.getName(), web[0].getComponent().getClassName());
		TaoBaoWebViewActivity a = open(TaoBaoWebViewActivity.class, web[0]);
		WebView v = TaoBaoWebViewActivity.getWebView(a);
		String url = shadowOf(v).getLastLoadedUrl();
		assertTrue(url, url.endsWith("pages/product.htm?id=10001"));
		assertEquals(a.getString(R.string.product_detail_label_string), text(a.getWindow().getDecorView(), R.id.tv_title));

		finished(v, url);
		assertScript(v, "window.open=function(u)");
		// Right after the first load there is no history, so both arrows show their disabled
		// drawables.
		assertEquals(R.drawable.web_back_disabled, background(a, R.id.iv_back));
		assertEquals(R.drawable.web_forward_disabled, background(a, R.id.iv_forward));
		// Two history entries make going back possible; the icons are refreshed only on the next
		// progress of 100.
		shadowOf(v).pushEntryToHistory(url);
		shadowOf(v).pushEntryToHistory(url + "#2");
		shadowOf(v).getWebChromeClient().onProgressChanged(v, 100);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.web_back_enabled, background(a, R.id.iv_back));

		a.findViewById(R.id.iv_back).performClick();
		a.findViewById(R.id.iv_forward).performClick();
		a.findViewById(R.id.iv_reload).performClick();
		// Each click must call the WebView exactly once.
		assertEquals(1, shadowOf(v).getGoBackInvocations());
		assertEquals(1, shadowOf(v).getGoForwardInvocations());
		assertEquals(1, shadowOf(v).getReloadInvocations());

		// 在客户端打开: the product's page in WebViewInClientActivity
		final TaoBaoWebViewActivity w = a;
		final Intent[] client = new Intent[1];
		// Same retry pattern as above, until the open-in-client button starts something.
		waitFor(() -> {
			w.findViewById(R.id.iv_openclient).performClick();
			return (client[0] = next()) != null;
		});
		assertEquals(WebViewInClientActivity.class.getName(), client[0].getComponent().getClassName());
		assertTrue(client[0].getStringExtra("webviewurl").endsWith("pages/product.htm?id=10001"));
		assertEquals(a.getString(R.string.open_in_client_title), client[0].getStringExtra("webviewtitle"));

		// a page that fails: toast and the no-network view
		shadowOf(v).getWebViewClient().onReceivedError(v, -2, "host lookup", url);
		ShadowLooper.idleMainLooper();
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j31CouponsClaimedOnTheirPageShowTheResult() throws Exception {
		startApp();
		final CouponActivity a = open(CouponActivity.class);
		waitFor(() -> CouponActivity.getCouponAdapter(a) != null);
		// Row at position 1, the second coupon, built directly from the adapter.
		View row = CouponActivity.getCouponAdapter(a).getView(1, null, CouponActivity.getListView(a));
		assertEquals("10元优惠券", text(row, R.id.coupon_facevalue));
		assertEquals("满100元可用", text(row, R.id.coupon_condition));
		row.findViewById(R.id.coupon_claim).performClick();
		Intent page = started(YouhuijuanWebViewActivity.class);
		String url = page.getStringExtra("webviewurl");

		YouhuijuanWebViewActivity w = open(YouhuijuanWebViewActivity.class, page);
		WebView v = YouhuijuanWebViewActivity.getWebView(w);
		assertEquals(url, shadowOf(v).getLastLoadedUrl());
		// The coupon page itself is not a result, so finishing it starts nothing.
		finished(v, url);
		assertNull(next());
		// The redirect from a real claim is a result URL; the web screen must finish and start the
		// state screen.
		finished(v, claim(url));
		assertTrue(w.isFinishing());
		YouhuijuanStateActivity s = open(YouhuijuanStateActivity.class, started(YouhuijuanStateActivity.class));
		View root = s.getWindow().getDecorView();
		assertEquals("恭喜您领取成功!", text(root, R.id.text));
		assertEquals("继续领取", text(root, R.id.btn));
		root.findViewById(R.id.btn).performClick();
		assertTrue(s.isFinishing());

		// the same coupon a second time: refused, with 重新领取
		w = open(YouhuijuanWebViewActivity.class, page);
		finished(YouhuijuanWebViewActivity.getWebView(w), claim(url));
		s = open(YouhuijuanStateActivity.class, started(YouhuijuanStateActivity.class));
		assertTrue(text(s.getWindow().getDecorView(), R.id.text).contains("领用量已超限"));
		assertEquals("重新领取", text(s.getWindow().getDecorView(), R.id.btn));

		// pull up past the last page: told so, and the page number stays
		a.onRefresh(CouponActivity.getRefreshView(a));
		waitFor(() -> a.getString(R.string.load_more_all_no).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, CouponActivity.getPage(a));
		assertEquals(3, CouponActivity.getCouponAdapter(a).getCount());
	}

	@Test
	public void couponResultCodesPickTheirMessages() throws Exception {
		YouhuijuanWebViewActivity w = open(YouhuijuanWebViewActivity.class,
				new Intent(app(), YouhuijuanWebViewActivity.class).putExtra("webviewurl", "http://127.0.0.1/x"));
		// Neither a non-result URL nor a result without rc starts anything.
		YouhuijuanWebViewActivity.handleResult(w, "http://127.0.0.1/pages/coupon.htm?id=1");
		YouhuijuanWebViewActivity.handleResult(w, RESULT + "success=false");
		assertNull(next());
		// Each pair is a query suffix and the state text expected; an unknown rc is shown as the
		// code itself.
		String[][] cases = { { "success=true&rc=", "恭喜您领取成功!" },
				{ "success=false&rc=RC_SHOPBONUS_TOTAL_COUNT_EXCEED", "很抱歉,该优惠券已经被领取完了,请选择其他优惠券." },
				{ "success=false&rc=RC_ACTIVITY_STATUS_INVALID", "很抱歉,该优惠券的领取活动已经停止,请选择其他优惠券." },
				{ "success=false&rc=RC_NEED_LOGIN", "RC_NEED_LOGIN" } };
		for (String[] c : cases) {
			YouhuijuanWebViewActivity.handleResult(w, RESULT + c[0]);
			Intent i = started(YouhuijuanStateActivity.class);
			assertEquals(c[1], i.getStringExtra("text"));
			// The state extra is true only for success=true.
			assertEquals(c[0].startsWith("success=true"), i.getBooleanExtra("state", false));
		}
		// one's own coupon: the web login is dropped
		CookieManager.getInstance().setCookie("http://taoquan.taobao.com", "login=me");
		YouhuijuanWebViewActivity.handleResult(w, RESULT + "success=false&rc=RC_CANNOT_SELF_APPLY");
		assertEquals("不能领取自己的优惠券.", started(YouhuijuanStateActivity.class).getStringExtra("text"));
		assertNull(CookieManager.getInstance().getCookie("http://taoquan.taobao.com"));
	}

	static SeckillProductInfo item(SeckillAdapter ad, String state) {
		// First item whose state string equals the given one, or null if none does.
		for (int i = 0; i < ad.getCount(); i++)
			if (((SeckillProductInfo) ad.getItem(i)).getAppState().equals(state))
				return (SeckillProductInfo) ad.getItem(i);
		return null;
	}

	static int pos(SeckillAdapter ad, SeckillProductInfo item) {
		// Matches by identity, not equals; -1 when the item is no longer in the adapter.
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.getItem(i) == item)
				return i;
		return -1;
	}

	static void tap(SeckillingActivity a, SeckillProductInfo item) {
		SeckillAdapter ad = SeckillingActivity.getAdapter(a);
		GridView grid = SeckillingActivity.getGridView(a);
		int i = pos(ad, item);
		// Builds the cell view and clicks with the item's position also used as its id.
		grid.performItemClick(ad.getView(i, null, grid), i, i);
	}

	@Test
	public void j32FlashSaleCountsDownAndOpensItsPages() throws Exception {
		startApp();
		final SeckillingActivity a = open(SeckillingActivity.class);
		waitFor(() -> SeckillingActivity.getAdapter(a) != null);
		final SeckillAdapter ad = SeckillingActivity.getAdapter(a);
		assertNull(item(ad, "yiguoqi"));
		// The three state strings are matched exactly as the backend sends them.
		final SeckillProductInfo coming = item(ad, "jijiangkaishi"), running = item(ad, "jinxingzhong");
		assertEquals("即将结束", running.getShowtext());
		final GridView grid = SeckillingActivity.getGridView(a);
		final String first = text(ad.getView(pos(ad, coming), null, grid), R.id.show_text);
		// Countdown text is digits with either a minutes-and-seconds or an hours-and-minutes form,
		// followed by a fixed suffix.
		assertTrue(first, first.matches("\\d+(分\\d+秒|时\\d+分)后开始"));
		// each second the time left drops and the cell's text follows
		waitFor(() -> !text(ad.getView(pos(ad, coming), null, grid), R.id.show_text).equals(first));
		// The item's show text must equal formatRemaining of its current remaining time plus the
		// suffix.
		assertEquals(SeckillAdapter.formatRemaining(coming.getLefttime()) + "后开始", coming.getShowtext());

		// a coming sale: its page under the countdown
		tap(a, coming);
		// The tap first asks the backend for the time left, so the start arrives asynchronously.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent miaosha = started(MiaoShaActivity.class);
		long left = (Long) miaosha.getSerializableExtra(IntentExtras.COUNTDOWN_TIME);
		// The value passed on must be positive and at most two more than the item's current
		// remaining time, which keeps falling after the request.
		assertTrue(left > 0 && left <= coming.getLefttime() + 2);
		assertTrue(miaosha.getStringExtra("webviewurl").contains("pages/seckill.htm?id=" + coming.getAppId()));
		MiaoShaActivity m = open(MiaoShaActivity.class, miaosha);
		WebView v = MiaoShaActivity.getWebView(m);
		finished(v, shadowOf(v).getLastLoadedUrl());
		assertScript(v, "window.open=function(u)");
		// For a sale not yet running, the overlay covers the page while the clock counts down.
		assertEquals(View.VISIBLE, MiaoShaActivity.getOverlay(m).getVisibility());
		String clock = ((CustomDigitalClock) m.findViewById(R.id.digitalClock)).getText().toString();
		assertTrue(clock, clock.matches("\\d+(分\\d+秒|时\\d+分)后开始"));

		// pull up past the last page: told so, the page number stays
		a.onRefresh(SeckillingActivity.getPullToRefreshView(a));
		waitFor(() -> a.getString(R.string.str_no_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SeckillingActivity.getPageIndex(a));
		// the same while the network fails
		try (AutoCloseable down = route("getSeckillProductList.action", null)) {
			a.onRefresh(SeckillingActivity.getPullToRefreshView(a));
			waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(1, SeckillingActivity.getPageIndex(a));

		// ended tab (also what retry shows): an ended item opens its product
		a.findViewById(R.id.btn_retry).performClick();
		waitFor(() -> item(ad, "yiguoqi") != null);
		assertEquals("yiguoqi", SeckillingActivity.getStatus(a));
		assertNull(item(ad, "jinxingzhong"));
		SeckillProductInfo ended = item(ad, "yiguoqi");
		tap(a, ended);
		// An ended item opens its product page, with its product id as num_iid.
		assertEquals(String.valueOf(ended.getAppProductid()), started(ProductInfoActivity.class).getStringExtra("num_iid"));
		a.finish();
	}

	@Test
	public void flashSaleTapFollowsTheBackendsState() throws Exception {
		startApp();
		final SeckillingActivity a = open(SeckillingActivity.class);
		waitFor(() -> SeckillingActivity.getAdapter(a) != null);
		final SeckillAdapter ad = SeckillingActivity.getAdapter(a);
		// running: its page at once, the countdown (0 s) gone
		SeckillingActivity.requestLeftTime(a, item(ad, "jinxingzhong").getAppId());
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent miaosha = started(MiaoShaActivity.class);
		// A running sale passes 0, which hides the overlay once the page has finished loading.
		assertEquals(0L, miaosha.getSerializableExtra(IntentExtras.COUNTDOWN_TIME));
		MiaoShaActivity m = open(MiaoShaActivity.class, miaosha);
		finished(MiaoShaActivity.getWebView(m), miaosha.getStringExtra("webviewurl"));
		assertEquals(View.GONE, MiaoShaActivity.getOverlay(m).getVisibility());

		// listed while running, over when tapped: the backend says so and the item's product opens
		a.findViewById(R.id.tab_ended).performClick();
		waitFor(() -> item(ad, "yiguoqi") != null);
		SeckillProductInfo ended = item(ad, "yiguoqi");
		SeckillingActivity.requestLeftTime(a, ended.getAppId());
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals(String.valueOf(ended.getAppProductid()), started(ProductInfoActivity.class).getStringExtra("num_iid"));
		// an unknown sale: the backend's message
		SeckillingActivity.requestLeftTime(a, "999");
		waitFor(() -> "该秒杀不存在".equals(ShadowToast.getTextOfLatestToast()));
		a.finish();
	}

	@Test
	public void j33InClientPageUrlOrInlineHtmlWithItsBar() throws Exception {
		String url = unnamed.ApiHostConfig.getApiRoot() + "pages/share.htm?id=10001";
		// createIntent takes the URL and the title shown in the top bar.
		WebViewInClientActivity a = open(WebViewInClientActivity.class, WebViewInClientActivity.createIntent(app(), url, "分享"));
		View root = a.getWindow().getDecorView();
		assertEquals("分享", text(root, taobao.unionapi.sdk.ui.activity.R.id.top_text));
		WebView v = WebViewInClientActivity.getWebView(a);
		assertEquals(url, shadowOf(v).getLastLoadedUrl());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_layout_content).getVisibility());
		finished(v, url);
		// This screen injects a different script, which works on images, tables, iframes and
		// videos.
		assertScript(v, "var tags=['img','table','iframe','video'];");
		assertEquals(R.drawable.web_back_disabled, background(a, R.id.bottom_layout_back));
		shadowOf(v).pushEntryToHistory(url);
		// After back is clicked with two entries in history, the next progress of 100 must enable
		// the forward icon.
		shadowOf(v).pushEntryToHistory(url + "&2");
		a.findViewById(R.id.bottom_layout_back).performClick();
		shadowOf(v).getWebChromeClient().onProgressChanged(v, 100);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.web_forward_enabled, background(a, R.id.bottom_layout_forward));
		a.findViewById(R.id.bottom_layout_group).performClick();
		assertEquals(1, shadowOf(v).getReloadInvocations());
		// a file link goes to the system
		shadowOf(v).getDownloadListener().onDownloadStart(url + "&f.apk", "", "", "application/octet-stream", 1);
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(url + "&f.apk"), view.getData());

		// inline HTML, no title: shown as data, no bar, the login title
		Intent i = new Intent(app(), WebViewInClientActivity.class).putExtra("", "<p>推送内容</p>");
		a = open(WebViewInClientActivity.class, i);
		// HTML given directly is loaded as data, the bottom bar is hidden and the top bar shows
		// the login title.
		assertEquals("<p>推送内容</p>", shadowOf(WebViewInClientActivity.getWebView(a)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, a.findViewById(R.id.bottom_layout_content).getVisibility());
		assertEquals(a.getString(R.string.tbm1_h_login), text(a.getWindow().getDecorView(), taobao.unionapi.sdk.ui.activity.R.id.top_text));
		// neither: a fixed message
		a = open(WebViewInClientActivity.class);
		// With neither a URL nor HTML, a fixed message is loaded as data.
		assertEquals("没有获得数据！", shadowOf(WebViewInClientActivity.getWebView(a)).getLastLoadDataWithBaseURL().data);
	}
}
