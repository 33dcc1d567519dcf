/*
 * Robolectric tests for two home screens, their promotion entries and the keyword product list,
 * run against the backend that JobTest serves. Each test starts screens through start, which
 * records the controllers so that settle can wait out pending loads and then tear every screen
 * down. loaded relies on AsyncTask's serial executor: a marker queued behind the screens' tasks
 * runs only after them, and idling the main looper then delivers their results. Intents started by
 * tapped views are read back with next.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.cyvino.taobao.demo.m1.ui.GridLinearLayout2;
import com.cyvino.taobao.demo.m1.ui.PullToChangeView;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityStateCheckTask;
import unnamed.ApiHostConfig;
import unnamed.CarouselTimerTask;
import unnamed.HomeLoadTask;
import unnamed.IdClickHandler;
import unnamed.IntentExtras;

/** J12 Home 4, J13 Home 5, J16 promotion entries, J17 keyword product list. */
public class Home45JobsTest extends JobTest {

	/**
	 * Controllers of every screen this test started, in start order; settle pauses, stops and
	 * destroys them.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen's startup loads
		// are already queued when this returns.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c);
		return c.get();
	}

	private <T extends Activity> T start(Class<T> type) {
		// The intent carries only the component, with no extras.
		return start(type, new Intent(app(), type));
	}

	/** Lets this test's loads answer and closes its screens (stops Home 4's carousel timer), so none reach the next test. */
	@After
	public void settle() throws Exception {
		// Loads are drained before the screens are destroyed, so no task finishes against a
		// destroyed screen or during the next test.
		loaded();
		for (ActivityController<?> c : screens)
			c.pause().stop().destroy();
	}

	/** Waits for the loads started so far and their answers on the UI thread. */
	private static void loaded() throws Exception {
		final AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs one task at a time in submission order, so this marker runs only
		// after every task queued before it; tasks queued later are not covered.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
		// Delivers onPostExecute and other work those tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** J12: Home 4 shows the backend's sections; rows, grid, "more", news and the carousel work. */
	@Test
	public void home4ShowsTheSectionsAndOpensWhatIsTapped() throws Exception {
		// getStartHomeActivity(4) must map back to this class.
		final NavHomeActivity4 a = start(NavHomeActivity4.class);
		assertEquals(NavHomeActivity4.class, a.getStartHomeActivity(4));
		// The banner adapter being set is taken as the sign that the home load has answered.
		waitFor(() -> NavHomeActivity4.getBannerAdapter(a) != null);
		// banner header over the best list (title row + 4), hot list, recommend grid (5), 4 news
		ListView top = NavHomeActivity4.getTopListView(a);
		assertEquals(1, top.getHeaderViewsCount());
		assertEquals(3, NavHomeActivity4.getGallery(a).getCount());
		// Position 0 is the banner header and 1 the title row, so position 2 is the first best
		// product, 10001.
		assertEquals(10001, top.getItemIdAtPosition(2));
		ListView hot = NavHomeActivity4.getHistoryListView(a);
		assertEquals(5, hot.getCount());
		assertEquals(4, NavHomeActivity4.getBannerAdapter(a).getCount());
		GridLinearLayout2 grid = NavHomeActivity4.getGridLayout(a);
		// Three children hold the five recommend items; the child at index 1 holds a row whose
		// first cell opens product 10008.
		assertEquals(3, grid.getChildCount());

		// A null view is passed; position 1 of the hot list is expected to open product 10003.
		hot.performItemClick(null, 1, hot.getItemIdAtPosition(1));
		assertEquals("10003", next().getStringExtra("num_iid"));
		((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("10008", next().getStringExtra("num_iid"));
		grid.findViewById(R.id.grid_header_more).performClick();
		assertEquals("recommend", next().getStringExtra(IntentExtras.KEYWORD));
		// a news row opens its advertise by type (ad 4: detail)
		NavHomeActivity4.getFixedListView(a).getChildAt(0).performClick();
		final Intent[] opened = new Intent[1];
		// The news row opens its ad by type after a lookup, so the intent is polled; the
		// one-element array carries it out of the lambda.
		waitFor(() -> (opened[0] = next()) != null);
		assertEquals(AdvertiseDetailActivity.class.getName(), opened[0].getComponent().getClassName());
		// a banner page too (ad 1: product 10001)
		NavHomeActivity4.getGallery(a).performItemClick(null, 0, 0);
		waitFor(() -> (opened[0] = next()) != null);
		assertEquals("10001", opened[0].getStringExtra("num_iid"));

		// the carousel's step moves the gallery on
		int expected = (a.currentIndex + 1) % a.pageCount;
		// Runs the timer step directly instead of waiting for the timer; its effect arrives
		// through the main looper, hence the idle.
		new CarouselTimerTask(a).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(expected, NavHomeActivity4.getGallery(a).getSelectedItemPosition());
	}

	/** J12/J13 failures: a failed request ends the loading (home 4: the no-network panel); ads that come only on a later load still show. */
	@Test
	public void home45FailedRequestsEndLoadingAndLaterAdsShow() throws Exception {
		// Each route lasts only for its try block, and the screen's load is drained before the
		// block closes.
		try (AutoCloseable down = route("getActivitystate.action", null)) {
			NavHomeActivity5 five = start(NavHomeActivity5.class);
			loaded();
			// Even when the state request fails, the loading dialog is closed.
			assertFalse(five.dialog.isShowing());
		}
		try (AutoCloseable down = route("getUnionProducts.action", null)) {
			NavHomeActivity4 four = start(NavHomeActivity4.class);
			loaded();
			assertFalse(four.dialog.isShowing());
			// Home 4's failed product request shows the refresh panel.
			assertTrue(four.findViewById(R.id.iv_refresh).isShown());
		}
		NavHomeActivity4 four;
		// An empty ad list is a successful answer that yields no banner.
		try (AutoCloseable none = route("getHomeAdvertise.action", "{\"status\":true,\"msg\":\"\",\"data\":[]}")) {
			four = start(NavHomeActivity4.class);
			loaded();
		}
		ListView top = NavHomeActivity4.getTopListView(four);
		// With no ads, no header was added.
		assertEquals(0, top.getHeaderViewsCount());
		// reload runs after the route is closed, so ads now come from the normal backend and the
		// header is added later.
		four.reload();
		loaded();
		assertEquals(1, top.getHeaderViewsCount());
		assertEquals(3, NavHomeActivity4.getGallery(four).getCount());
	}

	/** J13: Home 5 loads the backend's page; its links go through the WebViewClient the screen sets. */
	@Test
	public void home5LoadsThePageAndFollowsItsLinks() throws Exception {
		NavHomeActivity5 a = start(NavHomeActivity5.class);
		assertEquals(NavHomeActivity5.class, a.getStartHomeActivity(5));
		WebView web = (WebView) a.findViewById(R.id.home5_webview);
		// The home page URL is the API root plus pages/home5.htm.
		String home = ApiHostConfig.getApiRoot() + "pages/home5.htm";
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		// The page is fetched directly, so link can pick real hrefs out of it.
		String page = fetch(home);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Network images stay blocked while the page loads and are unblocked in onPageFinished.
		assertTrue(web.getSettings().getBlockNetworkImage());
		client.onPageFinished(web, home);
		assertFalse(web.getSettings().getBlockNetworkImage());

		// A product link is consumed, returning true, and opens product 10001.
		assertTrue(client.shouldOverrideUrlLoading(web, link(page, "productinfo")));
		assertEquals("10001", next().getStringExtra("num_iid"));
		client.shouldOverrideUrlLoading(web, link(page, "type=hot"));
		// A type=hot link opens the keyword list with the hot recommend string as its KEYWORD.
		assertEquals(a.getString(R.string.home_recommend_hot), next().getStringExtra(IntentExtras.KEYWORD));
		// an ad link: its detail (ad 1: product 10001) picks the screen
		client.shouldOverrideUrlLoading(web, link(page, "advertiseinfo"));
		final Intent[] opened = new Intent[1];
		// An ad link resolves through a request first, so the intent is polled.
		waitFor(() -> (opened[0] = next()) != null);
		assertEquals("10001", opened[0].getStringExtra("num_iid"));
		// The header's right button opens search.
		a.findViewById(R.id.header_lay_right).performClick();
		assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
	}

	/** J13 rules: other links stay in the web view, refresh reloads the page; a failed load shows the panel whose retry reloads. */
	@Test
	public void home5OtherLinksAndLoadErrors() throws Exception {
		NavHomeActivity5 a = start(NavHomeActivity5.class);
		WebView web = (WebView) a.findViewById(R.id.home5_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String other = ApiHostConfig.getApiRoot() + "pages/product.htm?id=10002";
		// An ordinary page link is loaded in the same WebView.
		client.shouldOverrideUrlLoading(web, other);
		assertEquals(other, shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "m1app://openLink?appId=1");
		// An openLink app URL starts no screen.
		assertNull(next());
		// The left header button reloads the home page.
		a.findViewById(R.id.header_lay_left).performClick();
		assertEquals(ApiHostConfig.getApiRoot() + "pages/home5.htm", shadowOf(web).getLastLoadedUrl());
		// Navigates away again, so the retry's reload shows as a change back to home.
		client.shouldOverrideUrlLoading(web, other);

		// -2 is WebViewClient.ERROR_HOST_LOOKUP.
		client.onReceivedError(web, -2, "host lookup", other);
		assertTrue(a.findViewById(R.id.iv_refresh).isShown());
		a.findViewById(R.id.iv_refresh).performClick();
		// Retry hides the panel and reloads the home URL, not the URL that failed.
		assertFalse(a.findViewById(R.id.iv_refresh).isShown());
		assertEquals(ApiHostConfig.getApiRoot() + "pages/home5.htm", shadowOf(web).getLastLoadedUrl());
	}

	/** J16: with coupons and a flash sale on the backend, both homes' entries open their screens. */
	@Test
	public void promotionEntriesOpenFlashSaleAndCoupons() throws Exception {
		NavHomeActivity5 five = start(NavHomeActivity5.class);
		NavHomeActivity4 four = start(NavHomeActivity4.class);
		// Both screens host the entries in a PullToChangeView, and the same steps run on each.
		for (final PullToChangeView pull : new PullToChangeView[] { NavHomeActivity5.getPullView(five),
				NavHomeActivity4.getScrollView(four) }) {
			// Waits until the view's listener field is set before touching the entries.
			waitFor(() -> pull.listener != null);
			// the entries are hidden above the content until the user pulls it down
			View header = (View) PullToChangeView.getFirstView(pull).getParent();
			// Layout has to run before the header's height is known.
			shadowOf(Looper.getMainLooper()).idle();
			// Hidden state: the top margin is minus the header height, so a 120-pixel header has a
			// margin of -120.
			assertEquals(-header.getHeight(), ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin);
			long t = android.os.SystemClock.uptimeMillis();
			// Every event shares one time; the drag goes from y 100 to 400 in steps of 30.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			for (int y = 110; y <= 400; y += 30)
				pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
			// After the pull the margin is 0, so the header is fully shown.
			assertEquals(0, ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin);
			PullToChangeView.getFirstView(pull).performClick();
			// The first entry opens the flash sale and the second the coupons.
			assertEquals(SeckillingActivity.class.getName(), next().getComponent().getClassName());
			PullToChangeView.getSecondView(pull).performClick();
			assertEquals(CouponActivity.class.getName(), next().getComponent().getClassName());
		}
	}

	/** J16 rule: an entry whose promotion the state says is over toasts instead of opening. */
	@Test
	public void promotionEntryWithoutItsPromotionToasts() throws Exception {
		NavHomeActivity5 five = start(NavHomeActivity5.class);
		NavHomeActivity4 four = start(NavHomeActivity4.class);
		// A freshly built state with all fields at their defaults.
		ActivitystateInfo none = new ActivitystateInfo();
		// The handler classes are built by reflection from their names, each with its owning task
		// and the state.
		check(five, NavHomeActivity5.getPullView(five), handler("unnamed.NavHome5PromotionClickHandler",
				ActivityStateCheckTask.class, new ActivityStateCheckTask(five, null), none));
		check(four, NavHomeActivity4.getScrollView(four), handler("unnamed.NavHome4PromotionClickListener",
				HomeLoadTask.class, new HomeLoadTask(four, null), none));
	}

	private static void check(TaoBaoActivity a, final PullToChangeView pull, IdClickHandler handler) throws Exception {
		waitFor(() -> pull.listener != null);
		pull.setClickHandler(handler);
		PullToChangeView.getFirstView(pull).performClick();
		assertEquals(a.getString(R.string.no_seckill), ShadowToast.getTextOfLatestToast());
		PullToChangeView.getSecondView(pull).performClick();
		assertEquals(a.getString(R.string.no_coupon), ShadowToast.getTextOfLatestToast());
		// Only toasts were shown; no screen was started.
		assertNull(next());
	}

	private static IdClickHandler handler(String name, Class<?> owner, Object task, ActivitystateInfo info) throws Exception {
		// Looks up the constructor by the exact (owner, ActivitystateInfo) parameter types, so a
		// changed signature fails here with NoSuchMethodException.
		Constructor<?> c = Class.forName(name).getDeclaredConstructor(owner, ActivitystateInfo.class);
		// Allows calling the constructor even when it is not public.
		c.setAccessible(true);
		return (IdClickHandler) c.newInstance(task, info);
	}

	/** J17: Home 5's "精品推荐" list (6 of the best union); pull up past the last page toasts and keeps the page, pull down reloads. */
	@Test
	public void keywordListPagesAndReloads() throws Exception {
		NavHomeActivity5 home = start(NavHomeActivity5.class);
		// handleUrl with the openProductList best URL starts the list screen, whose intent next
		// then returns.
		NavHomeActivity5.handleUrl(home, "m1app://openProductList?type=best");
		final NavHomeProductListActivity l = start(NavHomeProductListActivity.class, next());
		waitFor(() -> NavHomeProductListActivity.getListAdapter(l) != null);
		ListView list = NavHomeProductListActivity.getProductListView(l);
		// The six best union products fit on one page.
		assertEquals(6, list.getCount());
		assertEquals(10001, list.getItemIdAtPosition(0));

		ShadowToast.reset();
		// onRefresh asks for the next page; with only 6 products there is none, so the screen
		// toasts no data and stays on page 1.
		l.onRefresh(NavHomeProductListActivity.getRefreshView(l));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(l.getString(R.string.str_no_data), ShadowToast.getTextOfLatestToast());
		assertEquals(1, NavHomeProductListActivity.getPage(l));
		assertEquals(6, list.getCount());

		// The current adapter is kept so the wait can tell when the reload replaces it.
		final Object first = NavHomeProductListActivity.getListAdapter(l);
		// onRefreshed reloads from the first page with a new adapter, still 6 rows.
		l.onRefreshed(NavHomeProductListActivity.getRefreshView(l));
		waitFor(() -> NavHomeProductListActivity.getListAdapter(l) != null && NavHomeProductListActivity.getListAdapter(l) != first);
		assertEquals(6, list.getCount());

		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		// Position 1 opens product 10005.
		assertEquals("10005", next().getStringExtra("num_iid"));
		l.findViewById(R.id.imgCart).performClick();
		assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
	}

	/** J17 rules: a second page is appended after the first; no keyword only toasts. */
	@Test
	public void keywordListAppendsPagesAndNeedsAKeyword() throws Exception {
		// the empty keyword matches every product title: 30 products, pages of 20
		final NavHomeProductListActivity l = start(NavHomeProductListActivity.class,
				new Intent(app(), NavHomeProductListActivity.class).putExtra(IntentExtras.KEYWORD, ""));
		waitFor(() -> NavHomeProductListActivity.getListAdapter(l) != null);
		final ListView list = NavHomeProductListActivity.getProductListView(l);
		// The first page shows 20 of the 30 products.
		assertEquals(20, list.getCount());
		l.onRefresh(NavHomeProductListActivity.getRefreshView(l));
		waitFor(() -> list.getCount() > 20);
		// The second page adds the remaining 10: 20 + 10 = 30, now on page 2.
		assertEquals(30, list.getCount());
		assertEquals(30, NavHomeProductListActivity.getProducts(l).size());
		assertEquals(2, NavHomeProductListActivity.getPage(l));

		ShadowToast.reset();
		// With no KEYWORD extra at all, the screen only toasts the set-a-keyword string when it
		// starts.
		start(NavHomeProductListActivity.class);
		assertEquals(l.getString(R.string.set_search_keyword), ShadowToast.getTextOfLatestToast());
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The \A delimiter matches only the start of input, so next returns the whole body; an
		// empty body throws NoSuchElementException.
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.next();
		in.close();
		return text;
	}

	/** The first href of the page that contains the given text. */
	private static String link(String page, String part) {
		// quote makes the part match literally, and the group takes the whole double-quoted href
		// around it: href="x/productinfo?id=1" yields x/productinfo?id=1.
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(page);
		// When no href contains the part, the part is used as the failure message.
		assertTrue(part, m.find());
		return m.group(1);
	}
}
