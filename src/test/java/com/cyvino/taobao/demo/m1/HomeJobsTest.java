/*
 * Robolectric tests that drive the home screens (NavHomeActivity, 2, 3, 9 and 10) against the
 * backend replacement JobTest starts, then check each section's size and where each tap leads.
 * Each test opens or builds a screen and polls with waitFor until the asynchronous load has filled
 * a marker view, usually the SNS line's tag. It then clicks items and reads the screen they
 * started through opened(). All tests share the application's queue of started intents, so every
 * click that starts a screen must be followed by opened() to consume that intent; otherwise the
 * next check would read an older one.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;
import com.cyvino.taobao.demo.m1.ui.GridLinearLayout;
import com.cyvino.taobao.demo.m1.ui.GridTable;
import com.cyvino.taobao.demo.m1.user.ProductViewHistory;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.GalleryTimerTask;
import unnamed.IntentExtras;

/** J9 Home 1, J10 Home 2, J11 Home 3, J14 Home 9 and 10 (explicit intent), J15 ad routing. */
public class HomeJobsTest extends JobTest {

	/** The screen the app opened next, checked by class. */
	static Intent opened(Class<?> type) throws Exception {
		// A one-element array lets the lambda store the polled intent, because a lambda may only
		// capture effectively final locals.
		final Intent[] i = new Intent[1];
		// next() removes the intent it returns, so polling until it is non-null also waits for
		// screens started from background callbacks that run on the main looper.
		waitFor(() -> (i[0] = next()) != null);
		assertEquals(type.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	/**
	 * Runs the tasks already due on the main looper without moving its clock, so work posted by a
	 * direct call such as GalleryTimerTask.run takes effect before the test reads the view.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the screen out; a list inside the scroll view must then hold a child for every row. */
	static void assertAllRowsShown(Activity a, ListView... lists) {
		View root = a.getWindow().getDecorView();
		// An exact 480×800 measure and layout give the lists a real size; without a layout pass a
		// ListView has no children, and the child checks below could not hold.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		for (ListView l : lists) {
			// Requiring more than one row keeps the check from passing when only a single row was
			// laid out.
			assertTrue(l.getCount() > 1);
			// The child count equals the item count only when every row has been laid out (for
			// example 5 items give 5 children), which shows the list is not cut down to a scrolled
			// window.
			assertEquals(l.getCount(), l.getChildCount());
			// The last row ending inside the list's height means the list was sized to fit all of
			// its rows.
			assertTrue(l.getChildAt(l.getChildCount() - 1).getBottom() <= l.getHeight());
		}
	}

	/** The cid of the category screen opened next. */
	static long category() throws Exception {
		// The category screen receives the whole AppTaobaoProducttype as the serializable
		// "producttype" extra, so its cid is read from that object.
		return ((AppTaobaoProducttype) opened(NavCategoryActivity.class).getSerializableExtra("producttype")).getAppCid();
	}

	/** Cell i of a GridTable (3 a row). */
	static View cell(GridTable t, int i) {
		// A GridTable's children are row ViewGroups of three cells each, so index 4 gives row 1,
		// column 1, and index 3 gives row 1, column 0.
		return ((ViewGroup) t.getChildAt(i / 3)).getChildAt(i % 3);
	}

	/** The SNS line carries the newest "comment" dynamic and opens that SnsActivity tab. */
	static void assertSnsLineOpensItsTab(TextView line) throws Exception {
		assertTrue(line.getText().length() > 0);
		line.performClick();
		// The SNS_TYPE extra selects which SnsActivity tab opens.
		assertEquals("comment", opened(SnsActivity.class).getStringExtra(IntentExtras.SNS_TYPE));
	}

	@Test
	public void j9Home1ShowsTheSectionsAndEachTapGoesWhereItSays() throws Exception {
		// startApp consumes the home intent the splash screen started, so the queue is empty
		// before the product screen opens.
		startApp();
		// a product viewed by this login shows in "最近浏览"
		final ProductInfoActivity p = open(ProductInfoActivity.class, ProductInfoActivity.newIntent(app(), "10005"));
		// Waiting for the product's data lets the view be recorded for this login before the home
		// screen loads, so it can appear as the latest viewed item.
		waitFor(() -> ProductInfoActivity.getData(p) != null);
		ActivityController<NavHomeActivity> home = Robolectric.buildActivity(NavHomeActivity.class).setup();
		final NavHomeActivity a = home.get();
		// isComplete is true while a load is running (the refresh check below relies on this), so
		// the test waits for both the SNS content and the end of loading.
		waitFor(() -> a.home_sns_content.getTag() != null && !a.isComplete);

		assertEquals(3, a.gallery_adcontainer.getCount());
		// top-level categories, latest viewed first, three grids, news
		assertEquals(8, a.homecategary.getChildCount());
		assertEquals("女装", a.producttypelist.get(0).getAppName());
		assertEquals("10005", a.items.get(0).getAppNumIid());
		assertEquals(6, GridTable.getAdapter(a.recommendList).getCount());
		assertEquals(5, GridTable.getAdapter(a.hotList).getCount());
		assertEquals(4, a.homeNewsAdapter.getCount());

		// Child index 2 of the category strip maps to cid 2.
		a.homecategary.getChildAt(2).performClick();
		assertEquals(2, category());
		// The first hot product is the one viewed above, 10005.
		a.hotproduct.getChildAt(0).performClick();
		assertEquals("10005", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		cell(a.hotList, 1).performClick();
		assertEquals("10016", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		assertSnsLineOpensItsTab(a.home_sns_content);
		a.findViewById(R.id.ll_nav_luffa).performClick();
		opened(SearchActivity.class);
		// refresh loads again after the first load
		a.findViewById(R.id.ll_nav_refresh).performClick();
		// The refresh click sets isComplete synchronously, which shows a second load started; the
		// wait that follows lets it finish before the banner steps run.
		assertTrue(a.isComplete);
		waitFor(() -> !a.isComplete);
		// the banner's step (its timer stopped by the pause) moves it on, and wraps after the last ad
		home.pause();
		// Starting from index 1 with three ads, one step selects 2; the next step from 2 wraps to
		// 0.
		a.preSelImgIndex = 1;
		new GalleryTimerTask(a).run();
		idle();
		assertEquals(2, a.gallery_adcontainer.getSelectedItemPosition());
		new GalleryTimerTask(a).run();
		idle();
		assertEquals(0, a.gallery_adcontainer.getSelectedItemPosition());
		// no ads: the placeholder instead; ads again: the gallery is back
		java.util.List<Advertise> ads = a.advertises;
		a.setUpGallery(new ArrayList<Advertise>());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_gallerydefault).getVisibility());
		assertEquals(View.GONE, a.gallery_adcontainer.getVisibility());
		a.setUpGallery(ads);
		assertEquals(View.VISIBLE, a.gallery_adcontainer.getVisibility());
	}

	@Test
	public void j10Home2ShowsGridsCategoriesNewsAndOpensThem() throws Exception {
		// This screen is opened directly, without the splash screen.
		final NavHomeActivity2 a = open(NavHomeActivity2.class);
		waitFor(() -> NavHomeActivity2.getMoreText(a).getTag() != null);
		assertEquals(3, NavHomeActivity2.getGallery(a).getCount());
		// grid: header + two rows for the 5 recommended products
		GridLinearLayout g = NavHomeActivity2.getFirstGrid(a);
		assertEquals(3, g.getChildCount());
		((ViewGroup) g.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("10008", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		g.findViewById(R.id.grid_header_more).performClick();
		assertEquals("recommend", opened(NavHomeProductListActivity.class).getStringExtra(IntentExtras.KEYWORD));
		// categories: the list and the table
		NavHomeActivity2.getFirstListView(a).getChildAt(0).performClick();
		assertEquals(1, category());
		// Cell 3 is row 1, column 0 of the table, the fourth category, and that category has cid
		// 4.
		cell((GridTable) a.findViewById(R.id.table_grid), 3).performClick();
		assertEquals(4, category());
		// news row (ad 7: a product)
		NavHomeActivity2.getFixedList(a).getChildAt(3).performClick();
		assertEquals("10016", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		assertSnsLineOpensItsTab(NavHomeActivity2.getMoreText(a));
		a.findViewById(R.id.header_lay_right).performClick();
		opened(SearchActivity.class);
	}

	/** J10 failure: the recommend request fails after the banner came: loading ends with the no-network panel. */
	@Test
	public void j10Home2FailedRequestEndsLoading() throws Exception {
		// With null json, only getUnionProducts.action goes to a proxy that cannot be reached, so
		// that one request fails while the others reach the backend; try-with-resources restores
		// the previous proxy selector.
		try (AutoCloseable down = route("getUnionProducts.action", null)) {
			final NavHomeActivity2 a = open(NavHomeActivity2.class);
			// The visible refresh panel marks the end of loading in the no-network state.
			waitFor(() -> a.findViewById(R.id.iv_refresh).isShown());
			// The loading dialog must be dismissed as well, not left over the panel.
			assertFalse(a.dialog.isShowing());
			// The banner loaded before the failing request keeps its three ads.
			assertEquals(3, NavHomeActivity2.getGallery(a).getCount());
		}
	}

	@Test
	public void j11Home3ShowsBannerHeaderListsTickerAndOpensThem() throws Exception {
		final NavHomeActivity3 a = open(NavHomeActivity3.class);
		waitFor(() -> NavHomeActivity3.getMoreText(a).getTag() != null);
		ListView one = NavHomeActivity3.getGridListOne(a);
		// The banner is this list's header, so the adapter positions of products start at 1.
		assertEquals(1, one.getHeaderViewsCount());
		assertEquals(3, NavHomeActivity3.getGallery(a).getCount());
		assertAllRowsShown(a, one, NavHomeActivity3.getGridListTwo(a), NavHomeActivity3.getGridListThree(a));
		// row 1 under the banner is the first recommended product
		one.performItemClick(one.getChildAt(1), 1, one.getItemIdAtPosition(1));
		assertEquals("10008", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		// banner 2 is a product list ad
		Gallery banner = NavHomeActivity3.getGallery(a);
		// No view is passed; position 1 and id 1 select the second banner ad.
		banner.performItemClick(null, 1, 1);
		assertEquals("2", opened(ProductListActivity2.class).getStringExtra("unionid"));
		// The first fixed row is a news ad that opens its detail screen.
		NavHomeActivity3.getFixedList(a).getChildAt(0).performClick();
		opened(AdvertiseDetailActivity.class);
		assertSnsLineOpensItsTab(NavHomeActivity3.getMoreText(a));
		a.findViewById(R.id.header_lay_right).performClick();
		opened(SearchActivity.class);
	}

	@Test
	public void j14Home9And10OpenByIntentShowTheirListsAndOpenThem() throws Exception {
		final NavHomeActivity9 a = open(NavHomeActivity9.class);
		waitFor(() -> NavHomeActivity9.getTitleView(a).getTag() != null);
		ListView history = NavHomeActivity9.getHistoryListView(a);
		assertAllRowsShown(a, history, NavHomeActivity9.getFavoriteListView(a), NavHomeActivity9.getProductListView(a));
		// This list has no header, so position 0 is the first history product.
		history.performItemClick(history.getChildAt(0), 0, history.getItemIdAtPosition(0));
		assertEquals("10008", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		NavHomeActivity9.getTopListView(a).getChildAt(0).performClick();
		opened(NavCategoryActivity.class);
		// Row 3 of the fixed list routes to product 10016, as on the second home screen.
		NavHomeActivity9.getFixedListView(a).getChildAt(3).performClick();
		assertEquals("10016", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		assertSnsLineOpensItsTab(NavHomeActivity9.getTitleView(a));
		// On this screen the search button opens the view history, not SearchActivity.
		a.findViewById(R.id.nav_home_app_search_btn_os).performClick();
		opened(ProductViewHistory.class);

		// A second screen in the same test works because each earlier intent was already consumed
		// by opened().
		final NavHomeActivity10 b = open(NavHomeActivity10.class);
		waitFor(() -> NavHomeActivity10.getHomeSnsContent(b).getTag() != null);
		ListView hot = NavHomeActivity10.getHotList(b);
		assertAllRowsShown(b, NavHomeActivity10.getRecommendList(b), hot, NavHomeActivity10.getHot2List(b));
		// Position 1 of the hot list is product 10016.
		hot.performItemClick(hot.getChildAt(1), 1, hot.getItemIdAtPosition(1));
		assertEquals("10016", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		cell((GridTable) b.findViewById(R.id.icongridtable), 1).performClick();
		assertEquals(2, category());
		// Banner ad 0 is a product ad, so it opens product 10001.
		NavHomeActivity10.getGalleryAdContainer(b).performItemClick(null, 0, 0);
		assertEquals("10001", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		assertSnsLineOpensItsTab(NavHomeActivity10.getHomeSnsContent(b));
	}

	@Test
	public void j15AdsOpenByTheirUnionType() throws Exception {
		final NavHomeActivity a = open(NavHomeActivity.class);
		// A non-null homeNewsAdapter means the news has arrived, and isComplete false means
		// loading has ended.
		waitFor(() -> a.homeNewsAdapter != null && !a.isComplete);
		// banner: 1 product, 2 product list (union 2), 3 click-out page
		a.gallery_adcontainer.performItemClick(null, 0, 0);
		assertEquals("10001", opened(ProductInfoActivity.class).getStringExtra("num_iid"));
		a.gallery_adcontainer.performItemClick(null, 1, 1);
		Intent list = opened(ProductListActivity2.class);
		assertEquals("2", list.getStringExtra("unionid"));
		assertEquals("image", list.getStringExtra("uniontype"));
		a.gallery_adcontainer.performItemClick(null, 2, 2);
		// Only the end of the URL is checked because its host part depends on the configured
		// backend.
		assertTrue(opened(WebViewInClientActivity.class).getStringExtra("webviewurl").endsWith("pages/seckill.htm?id=3"));
		// news: 4 detail screen, 5 inline HTML
		a.homeNews.getChildAt(1).performClick();
		assertTrue(opened(WebViewInClientActivity.class).getStringExtra("").contains("领券攻略"));
		a.homeNews.getChildAt(0).performClick();
		// The intent the news tap started is launched for real, so the detail screen loads and
		// shows its content.
		final AdvertiseDetailActivity d = open(AdvertiseDetailActivity.class, opened(AdvertiseDetailActivity.class));
		assertEquals("618年中大促公告", ((TextView) d.findViewById(R.id.advertise_detail_title)).getText().toString());
		assertEquals("2012-06-04 08:30:00", ((TextView) d.findViewById(R.id.advertise_detail_time)).getText().toString());
		final WebView content = (WebView) d.findViewById(R.id.advertise_detail_content);
		// The detail body is loaded into the WebView with loadDataWithBaseURL, so the shadow
		// records its data once the request has answered.
		waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("全场包邮"));

		// an ad the backend doesn't know: its message, and nothing opens
		a.getAdvertiseDetail("999", "news");
		waitFor(() -> "该广告不存在".equals(ShadowToast.getTextOfLatestToast()));
		// next() being null confirms that no screen was started.
		assertNull(next());
		// The toast count is recorded so the wait below sees a new toast, not the one already
		// shown.
		final int toasts = ShadowToast.shownToastCount();
		// Opening the detail screen directly with the unknown id must give the same message.
		open(AdvertiseDetailActivity.class, AdvertiseDetailActivity.newIntent(app(), 999, "image", "t", "x"));
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("该广告不存在", ShadowToast.getTextOfLatestToast());
	}
}
