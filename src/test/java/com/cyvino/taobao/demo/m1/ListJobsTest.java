/*
 * Robolectric tests for the category, product list, keyword and search screens against the backend
 * replacement, checking exact product orders after sorts, list and grid switches, paging and
 * failures. Several screens embed their lists in windows that LocalActivityManager creates, so the
 * helpers find views by walking the whole decor tree instead of using findViewById. The two
 * shows() overloads poll until a list's adapter has the expected count or the expected product
 * order. A backend outage is simulated by pointing ApiHostConfig.ROOT_PROPERTY at an address where
 * nothing answers, and the property is always restored in a finally block.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

import unnamed.ApiHostConfig;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

/** J18–J22 and J40: categories, product lists, keywords and search results against the backend replacement. */
public class ListJobsTest extends JobTest {

	/** J18: top level → sub-categories (header opens the parent's products) → a leaf opens J19. */
	@Test
	public void categoriesLeadToTheLeafProducts() throws Exception {
		NavMainCategoryActivity main = open(NavMainCategoryActivity.class);
		// The top level must show four categories once loading is done.
		AbsListView top = shows(main, R.id.nav_main_category_list, 4);
		assertEquals("[女装, 男装, 数码, 家居]", names(top).toString());
		// Position 2 opens the third category, 数码; the id argument is not what the routing reads
		// here.
		top.performItemClick(null, 2, 0);
		// The started intent is opened for real, so the category screen receives its "producttype"
		// extra.
		Intent sub = next();
		assertEquals(NavCategoryActivity.class.getName(), sub.getComponent().getClassName());

		NavCategoryActivity category = open(NavCategoryActivity.class, sub);
		assertEquals("数码", ((TextView) find(category, R.id.content_title)).getText().toString());
		AbsListView children = shows(category, R.id.categorylist, 2);
		assertEquals("[手机配件, 相机]", names(children).toString());
		children.performItemClick(null, 1, 0);
		Intent leaf = next();
		assertEquals(ProductListActivity.class.getName(), leaf.getComponent().getClassName());
		// The catid extra is a Long, so the expected value is written as 32L.
		assertEquals(32L, leaf.getSerializableExtra("catid"));
		((View) find(category, R.id.content_title).getParent()).performClick();
		assertEquals(3L, next().getSerializableExtra("catid"));

		// the top level again, backend down: the cached list shows at once and no retry panel comes
		String root = System.getProperty(ApiHostConfig.ROOT_PROPERTY);
		try {
			// Loopback port 1 has nothing listening, so every request to the backend fails.
			System.setProperty(ApiHostConfig.ROOT_PROPERTY, "http://127.0.0.1:1/");
			final NavMainCategoryActivity again = open(NavMainCategoryActivity.class);
			// This is read without waiting: the list cached by the first open must already be
			// there right after setup.
			assertEquals("[女装, 男装, 数码, 家居]", names((AbsListView) find(again, R.id.nav_main_category_list)).toString());
			waitFor(() -> !find(again, R.id.top_loading).isShown());
			// Because the cached list was shown, a failed refresh must not bring up the retry
			// panel.
			assertFalse(find(again, R.id.iv_refresh).isShown());
		} finally {
			System.setProperty(ApiHostConfig.ROOT_PROPERTY, root);
		}
	}

	/** J18 error + J40: a failed load shows the retry panel; retry loads the seller categories (Taobao open API). */
	@Test
	public void retryLoadsTheSellerCategories() throws Exception {
		String root = System.getProperty(ApiHostConfig.ROOT_PROPERTY);
		AppTaobaoProducttype digital = new AppTaobaoProducttype();
		digital.setAppCid(3L);
		digital.setAppName("数码");
		// The cast selects the putExtra(String, Serializable) overload, which is how the category
		// screen reads "producttype".
		Intent intent = new Intent(app(), NavCategoryActivity.class).putExtra("producttype", (Serializable) digital);
		final NavCategoryActivity category;
		final NavMainCategoryActivity main;
		final View panel, mainPanel;
		try {
			System.setProperty(ApiHostConfig.ROOT_PROPERTY, "http://127.0.0.1:1/");
			main = open(NavMainCategoryActivity.class); // nothing cached yet
			mainPanel = find(main, R.id.iv_refresh);
			category = open(NavCategoryActivity.class, intent);
			panel = find(category, R.id.iv_refresh);
			// Both screens must reach their retry panels while the backend is down.
			waitFor(() -> panel.isShown() && mainPanel.isShown());
			// A retry with both sources down must show the panel again instead of leaving it
			// hidden.
			panel.performClick(); // the open API is down too: the panel comes back
			waitFor(() -> panel.isShown());
		} finally {
			System.setProperty(ApiHostConfig.ROOT_PROPERTY, root);
		}
		// With the root restored, a retry on the main screen loads the four top-level categories.
		mainPanel.performClick();
		assertEquals("[女装, 男装, 数码, 家居]", names(shows(main, R.id.nav_main_category_list, 4)).toString());
		panel.performClick();
		AbsListView list = shows(category, R.id.categorylist, 2);
		assertFalse(panel.isShown());
		assertEquals("[手机配件, 相机]", names(list).toString());
		List<?> types = NavCategoryActivity.getCategories(category);
		// Only the second seller category is a leaf, as loaded by the retry.
		assertFalse(((AppTaobaoProducttype) types.get(0)).getAppIsleaf());
		assertTrue(((AppTaobaoProducttype) types.get(1)).getAppIsleaf());
	}

	/** J19: category products, sorted by volume at first; sort taps (again flips), grid, paging, empty page, search. */
	@Test
	public void categoryProductsSortPageAndSwitchMode() throws Exception {
		Intent intent = new Intent(app(), ProductListActivity.class).putExtra("catid", 1L).putExtra("title", "女装");
		ProductListActivity list = open(ProductListActivity.class, intent);
		assertEquals("女装", ((TextView) find(list, R.id.action_bar_title)).getText().toString());
		// With no sort tapped, the rows come ordered by volume.
		AbsListView rows = shows(list, R.id.goods, "[10009, 10005, 10002, 10003, 10007, 10001, 10008, 10004, 10006]");
		// Row 0 is built fresh through the adapter's getView, so its text fields can be read
		// without a layout pass.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("羊毛呢大衣外套 2793 ￥191.00", text(row, 2131493048) + " " + text(row, R.id.item_volume) + " " + text(row, 2131493055));
		assertTrue(find(list, R.id.sort_button_volume).isSelected());
		assertFalse(find(list, R.id.sort_button_price).isSelected());

		View price = find(list, R.id.sort_button_price);
		price.performClick();
		assertTrue(price.isSelected());
		shows(list, R.id.goods, "[10006, 10004, 10005, 10001, 10009, 10008, 10002, 10003, 10007]"); // dearest first
		price.performClick();
		shows(list, R.id.goods, "[10007, 10003, 10002, 10008, 10009, 10001, 10005, 10004, 10006]"); // tapped again: flipped
		find(list, R.id.sort_button_time).performClick();
		shows(list, R.id.goods, "[10008, 10007, 10006, 10005, 10004, 10003, 10002, 10001, 10009]"); // newest first

		// next page is empty: toast, the rows stay
		pullUp(find(list, R.id.main_pull_refresh_view));
		waitFor(() -> app().getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
		// The empty next page appends nothing, so all 9 rows remain.
		assertEquals(9, ((AbsListView) find(list, R.id.goods)).getAdapter().getCount());

		find(list, R.id.product_info_pic_mode).performClick();
		shows(list, R.id.gridview, "[10008, 10007, 10006, 10005, 10004, 10003, 10002, 10001, 10009]");
		find(list, R.id.sort_button_volume).performClick(); // a sort keeps the grid
		AbsListView grid = shows(list, R.id.gridview, "[10009, 10005, 10002, 10003, 10007, 10001, 10008, 10004, 10006]");
		// In grid mode the list view is no longer in the tree, so find returns null for it.
		assertNull(find(list, R.id.goods));
		grid.performItemClick(null, 0, 0);
		assertEquals(ProductInfoActivity.class.getName(), next().getComponent().getClassName());
		find(list, R.id.product_info_list_mode).performClick();
		// Switching back to list mode shows all 9 products again.
		shows(list, R.id.goods, 9);

		find(list, R.id.imgCart).performClick();
		assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
	}

	/** J20: union products in list and grid, paging to an empty page. */
	@Test
	public void unionProductsListAndGrid() throws Exception {
		// The union id and type are the extras the union screen reads, as a product-list ad passes
		// them.
		Intent intent = new Intent(app(), ProductListActivity2.class).putExtra("unionid", "2").putExtra("uniontype", "productlist");
		ProductListActivity2 union = open(ProductListActivity2.class, intent);
		assertEquals(app().getString(R.string.union_product_title), ((TextView) find(union, R.id.action_bar_title)).getText().toString());
		shows(union, R.id.goods, "[10001, 10002, 10003, 10004]");
		find(union, R.id.two).performClick();
		shows(union, R.id.gridview, "[10001, 10002, 10003, 10004]");
		// Clearing earlier toasts lets the wait below match only the toast this paging causes.
		ShadowToast.reset();
		View pull = find(union, R.id.main_pull_refresh_view);
		pullUp(pull);
		waitFor(() -> app().getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
		((PullToRefreshCallback) pull.getContext()).onRefreshed((PullToRefreshView) pull); // pull down: page 1 anew, not appended
		shows(union, R.id.gridview, "[10001, 10002, 10003, 10004]");
		find(union, R.id.one).performClick();
		// Back in list mode, the four union products are shown again.
		shows(union, R.id.goods, 4);
		find(union, R.id.imgCart).performClick();
		assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
	}

	/** J21: hot keywords; a tapped keyword or typed text opens the results, empty text shakes. */
	@Test
	public void keywordsOpenTheSearch() throws Exception {
		SearchActivity search = open(SearchActivity.class);
		// The first keyword page has 24 words; pulling up adds the next page, which takes it to
		// 30.
		AbsListView words = shows(search, R.id.keywords_list, 24);
		pullUp(find(search, R.id.main_pull_refresh_view));
		shows(search, R.id.keywords_list, 30);
		search.onRefreshed(null); // pulled down: the words shown stay tappable until the new page comes
		words.performItemClick(null, 0, 0);
		assertEquals("连衣裙", next().getSerializableExtra("searchword"));
		// After the pull-down the list goes back to the 24 words of the first page.
		shows(search, R.id.keywords_list, 24); // the new first page

		EditText input = (EditText) find(search, R.id.action_bar_search_input);
		// With empty input the search box shakes and nothing is started.
		find(search, R.id.action_bar_search).performClick();
		assertNotNull(find(search, R.id.ll_search_parent).getAnimation());
		assertNull(next());
		input.setText("耳机");
		find(search, R.id.action_bar_search).performClick();
		assertEquals("耳机", next().getSerializableExtra("searchword"));
	}

	/** J22: search results: sort, grid, new search from the bar, empty result toast. */
	@Test
	public void searchResultsSortSwitchAndSearchAgain() throws Exception {
		// createIntent carries the search word, which also fills the search bar.
		NavSearchActivity results = open(NavSearchActivity.class, NavSearchActivity.createIntent(app(), "耳机"));
		EditText input = (EditText) find(results, R.id.action_bar_search_input);
		assertEquals("耳机", input.getText().toString());
		shows(results, R.id.list, "[10018, 10017, 10016]");
		find(results, R.id.sort_button_price).performClick();
		AbsListView found = shows(results, R.id.list, "[10016, 10017, 10018]");
		found.performItemClick(null, 0, 0);
		assertEquals("10016", next().getStringExtra("num_iid"));
		assertTrue(find(results, R.id.sort_button_price).isSelected());

		find(results, R.id.nav_search_pic_mode).performClick();
		// The grid is looked up by its numeric id, used as it stands.
		shows(results, 2131492992, "[10016, 10017, 10018]");
		find(results, R.id.sort_button_time).performClick(); // a sort keeps the grid
		// A time sort in grid mode changes the order and keeps the grid.
		shows(results, 2131492992, "[10017, 10016, 10018]");
		find(results, R.id.nav_search_list_mode).performClick();
		shows(results, R.id.list, 3);

		input.setText("充电器");
		find(results, R.id.action_bar_search).performClick();
		shows(results, R.id.list, "[10021, 10020, 10019]");

		// Cleared so the empty-result wait matches only the new toast.
		ShadowToast.reset();
		input.setText("没有这种东西");
		find(results, R.id.action_bar_search).performClick();
		waitFor(() -> app().getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));

		// Empty text must shake the search box instead of searching.
		input.setText("");
		find(results, R.id.action_bar_search).performClick();
		assertNotNull(find(results, R.id.nav_actionbar_search_box).getAnimation());
	}

	/** J19, J20, J22: the list a screen embeds goes with the screen. */
	@Test
	public void embeddedListsGoWithTheirScreen() throws Exception {
		ActivityController<ProductListActivity> c = Robolectric.buildActivity(ProductListActivity.class,
				new Intent(app(), ProductListActivity.class).putExtra("catid", 1L)).setup();
		ActivityController<NavSearchActivity> s = Robolectric.buildActivity(NavSearchActivity.class,
				NavSearchActivity.createIntent(app(), "耳机")).setup();
		ActivityController<ProductListActivity2> u = Robolectric.buildActivity(ProductListActivity2.class,
				new Intent(app(), ProductListActivity2.class).putExtra("unionid", "2").putExtra("uniontype", "productlist")).setup();
		// The list's context is the activity that LocalActivityManager embedded, not the outer
		// screen, so it is kept in order to check its own lifecycle.
		Activity list = (Activity) shows(c.get(), R.id.goods, 9).getContext();
		Activity results = (Activity) shows(s.get(), R.id.list, 3).getContext();
		Activity union = (Activity) shows(u.get(), R.id.goods, 4).getContext();
		// The outer screens are taken through pause, stop and destroy; the embedded activities
		// must be destroyed along with them.
		c.pause().stop().destroy();
		s.pause().stop().destroy();
		u.pause().stop().destroy();
		assertTrue(list.isDestroyed() && results.isDestroyed() && union.isDestroyed());
	}

	private static AbsListView shows(final Activity a, final int id, final int count) throws Exception {
		// Waits until the view exists, its adapter is set and the adapter holds exactly the
		// expected number of items.
		waitFor(() -> {
			View v = find(a, id);
			return v != null && ((AbsListView) v).getAdapter() != null && ((AbsListView) v).getAdapter().getCount() == count;
		});
		return (AbsListView) find(a, id);
	}

	/** waits until the list shows these products, in this order */
	private static AbsListView shows(final Activity a, final int id, final String products) throws Exception {
		waitFor(() -> {
			View v = find(a, id);
			// The products' ids are compared as one string in adapter order, so the order must
			// match exactly, not just the same set of products.
			return v != null && ((AbsListView) v).getAdapter() != null && ids((AbsListView) v).toString().equals(products);
		});
		return (AbsListView) find(a, id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> names(AbsListView list) {
		List<String> l = new ArrayList<String>();
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			l.add(((Object[]) a.getItem(i))[0].toString());
		return l;
	}

	private static List<String> ids(AbsListView list) {
		List<String> l = new ArrayList<String>();
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			l.add(((AppTaobaoProduct) a.getItem(i)).getAppNumIid());
		return l;
	}

	/** findViewById that also looks into the windows LocalActivityManager embeds */
	private static View find(Activity a, int id) {
		// Searching from the decor view reaches the windows of embedded activities, which
		// findViewById on the outer content might miss.
		return find(a.getWindow().getDecorView(), id);
	}

	/**
	 * Depth-first search in tree order; it returns the first view with the id, or null when no
	 * view has it.
	 */
	private static View find(View v, int id) {
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id);
				if (f != null)
					return f;
			}
		return null;
	}

	/** what the view calls on a pull up at the end of its content */
	private static void pullUp(View refreshView) {
		((PullToRefreshListener) refreshView.getContext()).onRefresh((PullToRefreshView) refreshView);
	}
}
