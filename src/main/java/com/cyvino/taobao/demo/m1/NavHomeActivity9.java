/*
 * Builds the home screen: a rotating ad gallery with one indicator dot per ad, a category grid,
 * two LinearLayoutForListView rows, and history, favorite and product lists, then starts a
 * LoadTask to fill them. The many static accessors let helper classes such as the listeners, tasks
 * and handlers read and replace this activity's private fields and call its private methods.
 * Through them, those helpers and this class share the product, category and ad lists, the
 * adapters and the loading flag. When ads arrive through displayAdvertises, showAdvertises
 * rebuilds the dots and gallery and runs a Timer-driven AutoScrollTask whenever there are two or
 * more ads; onPause and onDestroy cancel that timer and onResume restarts it. The back key opens
 * an exit confirmation dialog instead of leaving directly.
 */
package com.cyvino.taobao.demo.m1;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.ui.GridTable;
import com.cyvino.taobao.demo.m1.ui.LinearLayoutForListView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.ImageAdInfo;
import com.nordalia.utils.PixelsUtil;
import com.ixtaza.cache.FileCache;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import unnamed.ProductTypeAdapter;
import unnamed.AdvertiseItemClickListener2;
import unnamed.AdvertiseListClickListener;
import unnamed.AutoScrollTask;
import unnamed.CategoryClickListener;
import unnamed.CategoryItemClickListener;
import unnamed.GallerySelectListener9;
import unnamed.AdvertiseDetailTask;
import unnamed.DynamicTitleHandler2;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.FavoriteClickListener;
import unnamed.HistoryClickListener;
import unnamed.HomeHandler;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageUtil;
import unnamed.LoadTask;
import unnamed.NavHome9BottomListClickListener;
import unnamed.NavHome9ProductItemClickListener;
import unnamed.ProductListAdapter;
import unnamed.NavHome9SnsClickListener;
import unnamed.AdvertiseAdapter;

public class NavHomeActivity9 extends TaoBaoActivity {
	private ListView productListView;
	private FixedListView fixedListView;
	private GridTable gridTable;
	private View emptyView;
	private TextView titleView;
	private ListView historyListView;
	private ListView favoriteListView;
	private LinearLayoutForListView topListView;
	private LinearLayoutForListView bottomListView;
	private ScrollView scrollView;
	private Gallery gallery;
	private ImageGalleryAdapter galleryAdapter;
	private ImageView emptyImage;
	private FrameLayout galleryContainer;
	private static LinearLayout.LayoutParams WRAP_CONTENT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private static LinearLayout.LayoutParams MATCH_WRAP_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	private LinearLayout indicatorLayout;
	private ProductListAdapter favoriteAdapter;
	private ProductListAdapter historyAdapter;
	private ProductListAdapter productAdapter;
	private ActionBar actionBar;
	private LoadTask loadTask;
	private FileCache fileCache;
	private int galleryHeight;
	private boolean loading;
	private static final int DEFAULT_TYPE = 1;
	private Handler handler;
	private Handler uiHandler = new DynamicTitleHandler2(this);

	private AdvertiseAdapter newsAdapter;
	private ProductTypeAdapter categoryAdapter;

	private List<AppTaobaoProducttype> productTypes;
	private List<AppTaobaoProduct> products;
	private List<Advertise> advertises;
	private List<ImageAdInfo> imageAds;
	private String tag = "NavHomeActivity";
	private final int defaultCode = 999;
	public int currentPage;
	/**
	 * Starts at 1 so onResume does not start a timer before any ads arrive; after showAdvertises
	 * it equals the ad count and bounds the dot loop in selectIndicator.
	 */
	public int pageCount = 1;
	private Timer timer;
	/**
	 * Empty until showAdvertises fills it with one entry per ad, each the value
	 * ImageUtil.getImageUrl returned for that ad's picture URL.
	 */
	String[] adImageUrls = new String[0];

	/**
	 * Static accessors like this give outside helpers direct access to private state; getters
	 * return the field itself and setters return the value they stored.
	 */
	public static LinearLayoutForListView getTopListView(NavHomeActivity9 activity) {
		return activity.topListView;
	}

	public static ProductListAdapter setHistoryAdapter(NavHomeActivity9 activity, ProductListAdapter adapter) {
		activity.historyAdapter = adapter;
		return adapter;
	}

	public static void updateIndicator(NavHomeActivity9 activity, int position) {
		activity.selectIndicator(position);
	}

	public static void openActivity(NavHomeActivity9 activity, Class cls) {
		activity.startOtherActivity(cls);
	}

	public static void getAdvertiseDetailFor(NavHomeActivity9 activity, String appId, String uniontype) {
		activity.getAdvertiseDetail(appId, uniontype);
	}

	public static void displayAdvertises(NavHomeActivity9 activity, List list) {
		activity.showAdvertises(list);
	}

	/**
	 * reload starts a LoadTask only while this flag is false, and reload itself never sets it, so
	 * the flag changes only through this setter.
	 */
	public static boolean setLoading(NavHomeActivity9 activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static List<AppTaobaoProducttype> getProductTypes(NavHomeActivity9 activity) {
		return activity.productTypes;
	}

	public static ProductListAdapter setFavoriteAdapter(NavHomeActivity9 activity, ProductListAdapter adapter) {
		activity.favoriteAdapter = adapter;
		return adapter;
	}

	public static LinearLayoutForListView getBottomListView(NavHomeActivity9 activity) {
		return activity.bottomListView;
	}

	public static ProductListAdapter setProductAdapter(NavHomeActivity9 activity, ProductListAdapter adapter) {
		activity.productAdapter = adapter;
		return adapter;
	}

	public static List<AppTaobaoProduct> getProducts(NavHomeActivity9 activity) {
		return activity.products;
	}

	public static void setProducts(NavHomeActivity9 activity, List<AppTaobaoProduct> products) {
		activity.products = products;
	}

	public static void setProductTypes(NavHomeActivity9 activity, List<AppTaobaoProducttype> productTypes) {
		activity.productTypes = productTypes;
	}

	public static List<Advertise> getAdvertises(NavHomeActivity9 activity) {
		return activity.advertises;
	}

	public static FileCache getFileCache(NavHomeActivity9 activity) {
		return activity.fileCache;
	}

	public static Gallery getGallery(NavHomeActivity9 activity) {
		return activity.gallery;
	}

	public static Handler getHandler(NavHomeActivity9 activity) {
		return activity.handler;
	}

	public static ProductTypeAdapter getCategoryAdapter(NavHomeActivity9 activity) {
		return activity.categoryAdapter;
	}

	public static AdvertiseAdapter getNewsAdapter(NavHomeActivity9 activity) {
		return activity.newsAdapter;
	}

	public static ProductListAdapter getHistoryAdapter(NavHomeActivity9 activity) {
		return activity.historyAdapter;
	}

	public static ListView getHistoryListView(NavHomeActivity9 activity) {
		return activity.historyListView;
	}

	public static ProductListAdapter getFavoriteAdapter(NavHomeActivity9 activity) {
		return activity.favoriteAdapter;
	}

	public static ListView getFavoriteListView(NavHomeActivity9 activity) {
		return activity.favoriteListView;
	}

	public static ProductListAdapter getProductAdapter(NavHomeActivity9 activity) {
		return activity.productAdapter;
	}

	public static ListView getProductListView(NavHomeActivity9 activity) {
		return activity.productListView;
	}

	public static FixedListView getFixedListView(NavHomeActivity9 activity) {
		return activity.fixedListView;
	}

	public static TextView getTitleView(NavHomeActivity9 activity) {
		return activity.titleView;
	}

	public static Handler getUiHandler(NavHomeActivity9 activity) {
		return activity.uiHandler;
	}

	/**
	 * Coming back to this screen refreshes its data.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// reload() does nothing while a load is running.
		reload();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The auto-scroll timer, cancelled in onPause, is started again when there are two or
		// more ads.
		if (pageCount > 1) {
			startAutoScroll();
		}
	}

	/**
	 * Cancels any running timer first, so at most one AutoScrollTask is scheduled; the first tick
	 * comes 5000 ms after scheduling and then every 8000 ms, e.g. at 5 s, 13 s and 21 s. A
	 * java.util.Timer runs its tasks on its own background thread, not the UI thread.
	 */
	private void startAutoScroll() {
		stopAutoScroll();
		timer = new Timer();
		timer.schedule(new AutoScrollTask(this), 5000L, 8000L);
	}

	/**
	 * A cancelled Timer cannot be scheduled again, which is why startAutoScroll builds a new one;
	 * the field keeps pointing at the cancelled timer, and cancelling it again has no effect.
	 */
	private void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAutoScroll();
	}

	/**
	 * Every key, back included, makes this return false, and super.onKeyDown is not called; the
	 * back key only opens the dialog, and its two listeners decide whether the app exits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The title and message ask the user to confirm leaving; the neutral button means yes
			// and the negative button means no.
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您确定退出吗？")
					.setNeutralButton("是", new ExitConfirmListener(this)).setNegativeButton("否", new ExitCancelListener(this));
			builder.show();
		}
		return false;
	}

	// 更新轮播指示点的选中状态
	private void selectIndicator(int position) {
		// Dots are found by the view ids 0 to pageCount - 1 that showAdvertises gave them: all are
		// reset to the unfocused image, then the one at position gets the focused image. With
		// pageCount 3 and position 1, dots 0 and 2 show unfocused and dot 1 focused. A position
		// with no dot yields a null view, and the exception is caught and printed after the reset
		// has already run.
		try {
			Drawable dot = getResources().getDrawable(R.drawable.page_indicator_unfocused_2);
			Drawable focus = getResources().getDrawable(R.drawable.page_indicator_focused_2);

			for (int i = 0; i < pageCount; i++) {
				((ImageView) indicatorLayout.findViewById(i)).setImageDrawable(dot);
			}
			((ImageView) indicatorLayout.findViewById(position)).setImageDrawable(focus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAutoScroll();
	}

	/**
	 * context and fileCache are set before super.onCreate, and the wiring after it uses
	 * topListView, bottomListView and gallery, which instanceCenter assigns, so those views must
	 * exist by then. The handler is created last; until then getHandler returns null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		this.fileCache = new FileCache("navhome", 5000, context);
		this.isRegister = false;
		super.onCreate(savedInstanceState);
		this.topListView.setItemClickListener(new CategoryClickListener(this));
		this.bottomListView.setItemClickListener(new NavHome9BottomListClickListener(this));
		this.gallery.setOnItemClickListener(new AdvertiseListClickListener(this));
		this.gallery.setOnItemSelectedListener(new GallerySelectListener9(this));
		this.handler = new HomeHandler(this);
	}

	/**
	 * Each call that passes the loading check replaces loadTask with a new task, built with this
	 * activity and a null second argument.
	 */
	@Override
	// 更新界面 和手动刷新可以调用
	public void reload() {
		if (!loading) {
			loadTask = new LoadTask(this, null);
			loadTask.execute();
		}
	}

	/**
	 * Sizes the gallery container, looks up and keeps every child view, and wires the click
	 * listeners before the data load starts at the end.
	 */
	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.nav_activity_home_center2, null);
		galleryHeight = ImageUtil.getGalleryHeight(getContext());
		galleryContainer = (FrameLayout) view.findViewById(R.id.nav_home_gallery_container);
		// galleryHeight is kept because showGallery passes the same height to each new
		// ImageGalleryAdapter.
		galleryContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, galleryHeight));
		this.gallery = (Gallery) view.findViewById(R.id.nav_home_ad_image_gallery);
		this.indicatorLayout = (LinearLayout) view.findViewById(R.id.nav_home_ad_indicator_panel);
		this.emptyImage = (ImageView) view.findViewById(R.id.nav_home_ad_image_empty);
		this.topListView = (LinearLayoutForListView) view.findViewById(R.id.nav_home_category_list);
		this.bottomListView = (LinearLayoutForListView) view.findViewById(R.id.nav_home_product_list);
		this.emptyView = view.findViewById(R.id.nav_home_empty_view);
		this.scrollView = (ScrollView) view.findViewById(R.id.nav_home_body);
		this.titleView = (TextView) view.findViewById(R.id.nav_home_add_sns);
		this.titleView.setOnClickListener(new NavHome9SnsClickListener(this));

		// One listener instance serves the history, favorite and product lists.
		NavHome9ProductItemClickListener productItemClickListener = new NavHome9ProductItemClickListener(this);
		this.historyListView = (ListView) view.findViewById(R.id.nav_home_browse_history_list);
		this.favoriteListView = (ListView) view.findViewById(R.id.nav_home_favorite_list);
		this.productListView = (ListView) view.findViewById(R.id.nav_home_product_home_list);
		this.historyListView.setOnItemClickListener(productItemClickListener);
		this.favoriteListView.setOnItemClickListener(productItemClickListener);
		this.productListView.setOnItemClickListener(productItemClickListener);
		// The category adapter is attached to the grid here, while newsAdapter is only created and
		// stored.
		this.categoryAdapter = new ProductTypeAdapter(this, this);
		this.gridTable = (GridTable) view.findViewById(R.id.nav_home_product_category_table);
		this.gridTable.setItemClickListener(new CategoryItemClickListener(this));
		this.gridTable.setAdapter(categoryAdapter);
		this.newsAdapter = new AdvertiseAdapter(this, this);

		this.fixedListView = (FixedListView) view.findViewById(R.id.nav_home_columns_list);
		this.fixedListView.setOnItemClickListener(new AdvertiseItemClickListener2(this));
		// Loading starts once all views are assigned, so results have somewhere to go.
		reload();
		return view;
	}

	/**
	 * Only the history and favorite areas of the top bar get click listeners.
	 */
	@Override
	public View instanceTop() {
		View view = getInflater().inflate(R.layout.nav_activity_topbar_home, null);
		ImageView logoView = (ImageView) view.findViewById(R.id.nav_home_app_scan_barcode);
		ImageView moreView = (ImageView) view.findViewById(R.id.nav_home_app_menu);
		LinearLayout historyLayout = (LinearLayout) view.findViewById(R.id.nav_home_app_search_btn_os);
		LinearLayout favoriteLayout = (LinearLayout) view.findViewById(R.id.nav_home_app_favorite);
		historyLayout.setOnClickListener(new HistoryClickListener(this));
		favoriteLayout.setOnClickListener(new FavoriteClickListener(this));
		return view;
	}

	private List<AppTaobaoProduct> loadRecentProducts() {
		List<AppTaobaoProduct> products = TaobaoappApi.getInstance().getProductViewHistory();
		if (products.size() > 6) {
			products = products.subList(0, 6);
		}
		return products;
	}

	private void getAdvertiseDetail(String appId, String uniontype) {
		// Both go to a single task, in this order, as a two-element array.
		new AdvertiseDetailTask(this, null).execute(new String[] { appId, uniontype });
	}

	/**
	 * The adapter is given the URL list both in its constructor and through refresh before it is
	 * attached. The container is made visible only for a non-empty array and is not hidden here
	 * for an empty one.
	 */
	private void showGallery(String[] urls) {
		galleryAdapter = new ImageGalleryAdapter(getContext(), galleryHeight, Arrays.asList(urls));
		galleryAdapter.refresh(Arrays.asList(urls));
		gallery.setAdapter(galleryAdapter);
		if (urls != null && urls.length > 0) {
			galleryContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the list, then redraws the banner. A null list changes nothing else: the views and
	 * any running timer stay as they were. For three ads it builds three dots with ids 0 to 2,
	 * fills adImageUrls with three entries, shows the gallery, focuses dot 0 and restarts the
	 * timer; for one ad it builds one dot but hides the dot row and stops the timer; for zero ads
	 * the placeholder replaces the gallery.
	 */
	private void showAdvertises(List<Advertise> advertises) {
		this.advertises = advertises;
		// 总共有多少张轮播图
		if (advertises != null) {
			// pageCount also drives the timer check in onResume and the dot loop in
			// selectIndicator.
			pageCount = advertises.size();
			if (pageCount > 0) {
				emptyImage.setVisibility(View.GONE);
				gallery.setVisibility(View.VISIBLE);
				indicatorLayout.setVisibility(View.VISIBLE);
				// 每次修改轮播数据的时候需要先删除以前的数据
				indicatorLayout.removeAllViews();
				// 轮播图数组
				adImageUrls = new String[pageCount];
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The right margin comes from an integer resource in dp converted to pixels; this
				// single params object is shared by every dot.
				params.rightMargin = PixelsUtil.convertDipToPx(this, getResources().getInteger(R.integer.nav_home_indicator_margin));
				// 轮播图
				for (int i = 0; i < pageCount; i++) {
					// 添加小圆点(焦点)
					ImageView iv = new ImageView(context);

					iv.setLayoutParams(params);
					iv.setId(i);// 为小圆点指定ID，用于在主页中设置小圆点状态
					Resources res = getResources();
					iv.setImageDrawable(res.getDrawable(R.drawable.page_indicator_unfocused_2));
					// Adding at index i keeps the dot order equal to the ad order and to the ids.
					indicatorLayout.addView(iv, i);

					// 把轮播图的URL放进数组
					Advertise advertise = advertises.get(i);
					String url = advertise.getAppOutpicurl();
					String filePath = ImageUtil.getImageUrl(context, url);
					// adImageUrls[i] belongs to advertises.get(i), so gallery position and ad
					// index line up.
					adImageUrls[i] = filePath;
				}
				showGallery(adImageUrls);

				// 只有一张轮播图时不显示指示点，也不自动轮播
				if (pageCount > 1) {
					indicatorLayout.setVisibility(View.VISIBLE);
					// 先标为第一個选中状态
					selectIndicator(0);
					// startAutoScroll cancels any earlier timer, so repeated ad updates do not
					// stack timers.
					startAutoScroll();
				} else {
					indicatorLayout.setVisibility(View.GONE);
					stopAutoScroll();
				}
			} else {
				// With zero ads the placeholder image replaces the gallery and the dots.
				emptyImage.setVisibility(View.VISIBLE);
				gallery.setVisibility(View.GONE);
				indicatorLayout.setVisibility(View.GONE);
				stopAutoScroll();
			}
		}
	}
}
