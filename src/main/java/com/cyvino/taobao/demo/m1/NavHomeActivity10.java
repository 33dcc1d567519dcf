/*
 * Builds the same kind of home screen with another layout: an advert gallery with indicator dots
 * and timed rotation, category and hot product lists, three product ListViews, an icon grid backed
 * by a ProductTypeAdapter, and a FixedListView for adverts. Its fields and most of its methods are
 * private. HomeTask10, the listeners and the handlers reach them through static methods that take
 * the activity, such as setUpGalleryFor, getNavAdapter and setComplete. Loading starts from
 * reload, which instanceCenter and onRestart call, and is skipped once isComplete is true. The
 * gallery timer runs GalleryTimerTask10 5 s after it starts and then every 8 s. It is cancelled in
 * onPause and onDestroy and restarted in onResume when ad_count is above 1.
 */
package com.cyvino.taobao.demo.m1;

import android.app.AlertDialog;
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

import unnamed.NavHome10CategoryClickListener;
import unnamed.NavHome10SnsClickListener;
import unnamed.NavHome10ProductClickListener;
import unnamed.NavHome10IconGridClickListener;
import unnamed.NavHome10AdClickListener;
import unnamed.NavHome10SnsHandler;
import unnamed.NavHome10HotProductClickListener;
import unnamed.NavHome10GalleryClickListener;
import unnamed.NavHome10GallerySelectedListener;
import unnamed.NavHome10Handler;
import unnamed.NavHome10ExitCancelListener;
import unnamed.NavHome10ExitConfirmListener;
import unnamed.NavHome10RefreshClickListener;
import unnamed.NavHome10LuffaClickListener;
import unnamed.AdvertiseDetailTask;
import unnamed.ProductTypeAdapter;
import unnamed.AdvertiseAdapter;
import unnamed.HomeTask10;
import unnamed.GalleryTimerTask10;
import unnamed.ProductListAdapter;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageUtil;

public class NavHomeActivity10 extends TaoBaoActivity{

	/**
	 * The list last passed to setUpGallery, also when null; read through getAdvertises.
	 */
	private List<Advertise> advertises;
	/**
	 * Created in onCreate with the name "navhome" and the number 5000; read through getFileCache.
	 */
	private FileCache fc;
	private FrameLayout fl_gallery;
	private LinearLayout ll_adindicator;
	private int gallery_height;
	private List<ImageAdInfo> imageAdInfos;
	private Timer timer;

	private List<AppTaobaoProduct> items;
	private List<AppTaobaoProducttype> producttypelist;

	private LinearLayoutForListView homeCategory;
	private LinearLayoutForListView hotProduct;
	private View homeSns;
	private ScrollView sv;
	private TextView homeSnsContent;

	/**
	 * Holds the most recent HomeTask10 started by reload.
	 */
	private HomeTask10 homeTask;

	private ProductTypeAdapter navAdapter;
	private ProductListAdapter recommendAdapter;
	private ProductListAdapter hotAdapter;
	private ProductListAdapter hot2Adapter;
	private AdvertiseAdapter homeNewsAdapter;
	/**
	 * Plain ListViews in this layout; instanceCenter gives all three one shared product click
	 * listener.
	 */
	private ListView recommendList, hotList, hot2List;
	private GridTable gridTable;
	private FixedListView homeNews;

	private ImageGalleryAdapter advertiseAdapter;
	private Gallery gallery_adcontainer;

	private ImageView iv_gallerydefault;

	private Handler handler;
	/**
	 * Set only through setComplete; while true, reload starts nothing.
	 */
	private boolean isComplete;
	private ActionBar actionBar;
	private final int GALLERY_CHANGE = 999;
	private static final int MESSAGE_CHANGE_DYNAMIC_TEXT = 1;
	public int preSelImgIndex = 0;
	/**
	 * Starts at 1 and becomes the advert count in setUpGallery; onResume starts rotation only when
	 * it is above 1.
	 */
	public int ad_count = 1;

	/**
	 * Resolved advert image URLs in advert order, so adurls[i] matches the dot with id i.
	 */
	String[] adurls = new String[0];
	private String TAG = "NavHomeActivity";

	private static LinearLayout.LayoutParams wrapLayoutParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	private static LinearLayout.LayoutParams gLayoutParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	/**
	 * mHandler's initializer runs before this body, so the NavHome10SnsHandler set here is the
	 * value that stays.
	 */
	public NavHomeActivity10() {
		super();
		mHandler = new NavHome10SnsHandler(this);
	}

	private Handler mHandler = null;

	/**
	 * Cancels any running timer first, because a cancelled Timer cannot be reused; the new task
	 * runs 5000 ms later and then every 8000 ms on the Timer's own thread.
	 */
	private void startTimer() {
		cancelTimer();
		timer = new Timer();
		timer.schedule(new GalleryTimerTask10(this), 5000, 8000);// 8秒滚动一次
	}

	/**
	 * These static methods let other classes reach this activity's private state: each one
	 * forwards to the given activity or reads or writes one of its fields, with no other logic.
	 */
	public static void changeIndicatorFor(NavHomeActivity10 activity, int selIndex) {
		activity.changeIndicator(selIndex);
	}

	/**
	 * Forwards the class to the inherited startOtherActivity.
	 */
	public static void startOther(NavHomeActivity10 activity, Class clazz) {
		activity.startOtherActivity(clazz);
	}

	public static void getAdvertiseDetailFor(NavHomeActivity10 activity, String appId,
			String uniontype) {
		activity.getAdvertiseDetail(appId, uniontype);
	}

	public static void setUpGalleryFor(NavHomeActivity10 activity, List<Advertise> advertise) {
		activity.setUpGallery(advertise);
	}

	public static List<Advertise> getAdvertises(NavHomeActivity10 activity) {
		return activity.advertises;
	}

	public static FileCache getFileCache(NavHomeActivity10 activity) {
		return activity.fc;
	}

	public static LinearLayoutForListView getHotProduct(NavHomeActivity10 activity) {
		return activity.hotProduct;
	}

	public static LinearLayoutForListView getHomeCategory(NavHomeActivity10 activity) {
		return activity.homeCategory;
	}

	/**
	 * Returns the value it stored, so setComplete(a, true) yields true and can be used inside an
	 * expression.
	 */
	public static boolean setComplete(NavHomeActivity10 activity, boolean b) {
		activity.isComplete = b;
		return b;
	}

	public static List<AppTaobaoProducttype> getProductTypeList(
			NavHomeActivity10 activity) {
		return activity.producttypelist;
	}

	public static List<AppTaobaoProduct> getItems(NavHomeActivity10 activity) {
		return activity.items;
	}

	/**
	 * Stores the given list reference itself.
	 */
	public static void setItems(NavHomeActivity10 activity, List<AppTaobaoProduct> items) {
		activity.items = items;
	}

	public static void setProductTypeList(NavHomeActivity10 activity, List<AppTaobaoProducttype> list) {
		activity.producttypelist = list;
	}

	/**
	 * The three list getters return views assigned in instanceCenter, so they return null before
	 * that method has run.
	 */
	public static ListView getRecommendList(NavHomeActivity10 activity) {
		return activity.recommendList;
	}



	public static ListView getHotList(NavHomeActivity10 activity) {
		return activity.hotList;
	}



	public static ListView getHot2List(NavHomeActivity10 activity) {
		return activity.hot2List;
	}

	public static FixedListView getHomeNews(NavHomeActivity10 activity) {
		return activity.homeNews;
	}

	public static TextView getHomeSnsContent(NavHomeActivity10 activity) {
		return activity.homeSnsContent;
	}

	public static Gallery getGalleryAdContainer(NavHomeActivity10 activity) {
		return activity.gallery_adcontainer;
	}

	public static Handler getHandler(NavHomeActivity10 activity) {
		return activity.handler;
	}

	/**
	 * Returns the handler created in the constructor, which is a different object from the one
	 * getHandler returns, created in onCreate.
	 */
	public static Handler getSnsHandler(NavHomeActivity10 activity) {
		return activity.mHandler;
	}

	public static ProductTypeAdapter getNavAdapter(NavHomeActivity10 activity) {
		return activity.navAdapter;
	}

	public static AdvertiseAdapter getHomeNewsAdapter(NavHomeActivity10 activity) {
		return activity.homeNewsAdapter;
	}

	public static ProductListAdapter getRecommendAdapter(NavHomeActivity10 activity) {
		return activity.recommendAdapter;
	}

	/**
	 * Each adapter setter stores the new adapter and returns the stored value.
	 */
	public static ProductListAdapter setRecommendAdapter(NavHomeActivity10 activity,
			ProductListAdapter newadapter) {
		activity.recommendAdapter = newadapter;
		return activity.recommendAdapter;
	}

	public static ProductListAdapter getHotAdapter(NavHomeActivity10 activity) {
		return activity.hotAdapter;
	}

	public static ProductListAdapter setHotAdapter(NavHomeActivity10 activity, ProductListAdapter newadapter) {
		activity.hotAdapter = newadapter;
		return activity.hotAdapter;
	}

	public static ProductListAdapter getHot2Adapter(NavHomeActivity10 activity) {
		return activity.hot2Adapter;
	}

	public static ProductListAdapter setHot2Adapter(NavHomeActivity10 activity,
			ProductListAdapter newadapter) {
		activity.hot2Adapter = newadapter;
		return activity.hot2Adapter;
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Same dot switching as NavHomeActivity.changeIndicator, but it keeps each dot's layout params. Dot
	 * ids 0..ad_count-1 come from setUpGallery, and a missing id is caught and printed.
	 */
	private void changeIndicator(int selIndex) {
		try {
			Drawable off = getResources().getDrawable(
					R.drawable.indicator_circle_off);

			Drawable on = getResources().getDrawable(
					R.drawable.indicator_circle_on);

			// Example: with ad_count 4 and selIndex 1, dots 0, 2 and 3 are set off and dot 1 on.
			for (int i = 0; i < ad_count; i++) {
				ImageView iv = (ImageView) ll_adindicator.findViewById(i);
				iv.setImageDrawable(off);
			}
			ImageView iV = (ImageView) ll_adindicator.findViewById(selIndex);
			iV.setImageDrawable(on);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only reached through getAdvertiseDetailFor; it hands both strings to an AdvertiseDetailTask
	 * and returns without waiting.
	 */
	private void getAdvertiseDetail(String appId, String uniontype) {
		AdvertiseDetailTask task = new AdvertiseDetailTask(this,
				null);
		task.execute(appId, uniontype);// 获得广告信息

	}

	/**
	 * 适配器加载图片
	 */
	private void setAdapter(String[] urls) {
		// The frame becomes visible only for a non-empty URL array; otherwise its visibility stays
		// as it was.
		advertiseAdapter = new ImageGalleryAdapter(getContext(),
				gallery_height, Arrays.asList(urls));
		advertiseAdapter.refresh(Arrays.asList(urls));
		gallery_adcontainer.setAdapter(advertiseAdapter);

		if (urls != null && urls.length > 0) {
			fl_gallery.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes the view history from the TaobaoappApi singleton and keeps at most the first six
	 * entries. Example: nine entries give entries 0 to 5. subList returns a view backed by the
	 * original list, not a copy.
	 */
	private List<AppTaobaoProduct> getRecentProducts() {
		List<AppTaobaoProduct> list = TaobaoappApi.getInstance()
				.getProductViewHistory();
		if (list.size() > 6)
			list = list.subList(0, 6);
		return list;
	}

	/**
	 * 为GALLERY加载广告
	 */
	private void setUpGallery(List<Advertise> advertise) {
		// A null list changes only advertises. An empty list shows the default image, hides the
		// gallery and dots and stops the timer. Example: three adverts give dot ids 0 to 2, three
		// URLs, dot 0 lit and the timer started, while one advert hides the dots and cancels the
		// timer.
		advertises = advertise;
		if (advertise != null) {
			ad_count = advertise.size();
			if (ad_count > 0) {
				iv_gallerydefault.setVisibility(View.GONE);
				gallery_adcontainer.setVisibility(View.VISIBLE);
				ll_adindicator.setVisibility(View.VISIBLE);
				ll_adindicator.removeAllViews();// 加载广告指示小圆点
				adurls = new String[ad_count];
				// The indicator_leftright integer is treated as dip and converted to pixels for
				// the gap to the right of each dot.
				int leftright = PixelsUtil.convertDipToPx(
						this,
						getResources().getInteger(
								R.integer.indicator_leftright));
				// Unlike the fixed 12x12 dots on the other home screen, these dots wrap their
				// drawable, and one params object is shared by all of them.
				LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lLayoutParams.rightMargin = leftright;
				for (int i = 0; i < ad_count; i++) {
					ImageView default_iv = new ImageView(context);
					default_iv.setLayoutParams(lLayoutParams);
					// The id is the advert index, and changeIndicator looks dots up by these ids.
					default_iv.setId(i);
					default_iv.setImageDrawable(getResources().getDrawable(
							R.drawable.indicator_circle_off));// 加入小圆点
					// Inserting at index i keeps child order equal to the ids.
					ll_adindicator.addView(default_iv, i);
					String url = advertise.get(i).getAppOutpicurl();
					adurls[i] = ImageUtil.getImageUrl(this, url);// 加载广告图片
				}
				setAdapter(adurls);
				// Rotation and the dot row are used only when there are two or more adverts.
				if (ad_count > 1) {
					ll_adindicator.setVisibility(View.VISIBLE);
					changeIndicator(0);
					startTimer();
				} else {
					ll_adindicator.setVisibility(View.GONE);
					cancelTimer();
				}
			} else {
				iv_gallerydefault.setVisibility(View.VISIBLE);
				gallery_adcontainer.setVisibility(View.GONE);
				ll_adindicator.setVisibility(View.GONE);
				cancelTimer();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context and fc are set before super.onCreate so any code it runs already sees them.
		context = this;
		fc = new FileCache("navhome", 5000, context);
		isRegister = false;
		super.onCreate(savedInstanceState);
		// homeCategory, hotProduct and gallery_adcontainer are assigned only in instanceCenter, so
		// this wiring needs that method to have run during super.onCreate.
		this.homeCategory.setItemClickListener(new NavHome10CategoryClickListener(this));// 分类
		this.hotProduct.setItemClickListener(new NavHome10HotProductClickListener(this));
		gallery_adcontainer.setOnItemClickListener(new NavHome10GalleryClickListener(this));
		gallery_adcontainer.setOnItemSelectedListener(new NavHome10GallerySelectedListener(this));
		// handler is assigned only after super.onCreate, so getHandler returns null while
		// super.onCreate runs.
		handler = new NavHome10Handler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirmation dialog with "是" as the neutral button and "否" as the negative
		// one; every key returns false, and super.onKeyDown is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("您确定退出吗？")
					.setNeutralButton("是",
							new NavHome10ExitConfirmListener(
									this))
					.setNegativeButton(
							"否",
							new NavHome10ExitCancelListener(
									this)).show();
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume restarts the timer when there are two or more adverts.
		cancelTimer();
	}

	@Override
	protected void onRestart() {
		// reload does nothing once isComplete is true.
		super.onRestart();
		// 在此刷新加载
		reload();

	}

	@Override
	protected void onResume() {
		// Because ad_count starts at 1, no timer starts here until setUpGallery has counted more
		// than one advert.
		super.onResume();
		if (ad_count > 1) {
			startTimer();
		}
	}

	@Override
	public void reload() {
		// A new HomeTask10 is created for each call that passes this check.
		if (isComplete)
			return;
		homeTask = new HomeTask10(this, null);
		homeTask.execute();

	}

	@Override
	public View instanceCenter() {
		// The layout is inflated without a parent, and the gallery frame gets full width and the
		// height from ImageUtil.getGalleryHeight.
		View view = getInflater().inflate(R.layout.inbox4, null);// 主界面
		gallery_height = ImageUtil.getGalleryHeight(getContext());
		fl_gallery = (FrameLayout) view.findViewById(R.id.fl_gallery);
		fl_gallery.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gallery_height));

		gallery_adcontainer = (Gallery) view
				.findViewById(R.id.gallery_adcontainer);// GALLERY加载广告

		ll_adindicator = (LinearLayout) view.findViewById(R.id.ll_adindicator);// 广告小点指示
		iv_gallerydefault = (ImageView) view
				.findViewById(R.id.iv_gallerydefault);// 默认显示
		homeCategory = (LinearLayoutForListView) view
				.findViewById(R.id.homecategary);// 分类
		hotProduct = (LinearLayoutForListView) view
				.findViewById(R.id.hotproduct);

		this.sv = (ScrollView) view.findViewById(R.id.sv);
		this.homeSns = view.findViewById(R.id.home_sns);
		this.homeSnsContent = (TextView) view.findViewById(R.id.home_sns_content);
		this.homeSnsContent.setOnClickListener(new NavHome10SnsClickListener(
				this));

		// One listener instance handles item clicks for all three product lists.
		NavHome10ProductClickListener productListener = new NavHome10ProductClickListener(
				this);
		this.recommendList = (ListView) view.findViewById(R.id.recommendlist);
		this.hotList = (ListView) view.findViewById(R.id.hotList);
		this.hot2List = (ListView) view.findViewById(R.id.hot2List);
		this.recommendList.setOnItemClickListener(productListener);
		this.hotList.setOnItemClickListener(productListener);
		this.hot2List.setOnItemClickListener(productListener);

		// Both adapters are created here; HomeTask10 fills them through getNavAdapter and
		// getHomeNewsAdapter. The icon grid shows navAdapter's cells as they change.
		navAdapter = new ProductTypeAdapter(
				this, this);// 首页分类
		// The icon grid gets its own click listener, separate from the category and product
		// listeners.
		this.gridTable = (GridTable) view.findViewById(R.id.icongridtable);
		
		this.gridTable.setItemClickListener(new NavHome10IconGridClickListener(
				this));
		this.gridTable.setAdapter(navAdapter);
		// The advert list gets its click listener here; its adapter is reached through
		// getHomeNewsAdapter.
		this.homeNewsAdapter = new AdvertiseAdapter(
				this, this);
		this.homeNews = (FixedListView) view.findViewById(R.id.homenews);//特推广告
		this.homeNews.setOnItemClickListener(new NavHome10AdClickListener(this));

		// Starting the load here means data is requested as soon as the views and adapters exist.
		reload();
		return view;
	}

	@Override
	public View instanceTop() {
		// Uses the same top layout as NavHomeActivity, without the extra visibility change, with
		// listeners on the refresh and luffa container layouts.
		View v = getInflater().inflate(R.layout.io10top, null);
		ImageView iv_nav_refresh = (ImageView) v
				.findViewById(R.id.iv_nav_refresh);
		ImageView iv_nav_luffa = (ImageView) v.findViewById(R.id.iv_nav_luffa);
		LinearLayout ll_nav_refresh = (LinearLayout) v
				.findViewById(R.id.ll_nav_refresh);
		LinearLayout ll_nav_luffa = (LinearLayout) v
				.findViewById(R.id.ll_nav_luffa);
		ll_nav_refresh.setOnClickListener(new NavHome10RefreshClickListener(
				this));
		ll_nav_luffa.setOnClickListener(new NavHome10LuffaClickListener(this));
		return v;

	}

}
