/*
 * Builds the home screen: instanceCenter inflates the main layout, finds the advert gallery,
 * indicator dots, category and product views, attaches click listeners and then calls reload,
 * which starts a HomeTask unless isComplete is true. setUpGallery takes an advert list, adds one
 * dot per advert whose view id equals its index, resolves each image URL into adurls and hands
 * them to an ImageGalleryAdapter. With two or more adverts it lights dot 0 and starts a Timer
 * running GalleryTimerTask. changeIndicator depends on those dot ids, and the lifecycle methods
 * stop the timer on pause and destroy and restart it on resume. Many fields are public so the
 * listeners, handlers and tasks built with this activity can read and fill them.
 */
package com.cyvino.taobao.demo.m1;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.ui.GridTable;
import com.cyvino.taobao.demo.m1.ui.HomeScrollView;
import com.cyvino.taobao.demo.m1.ui.LinearLayoutForListView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.utils.PixelsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtaza.cache.FileCache;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import unnamed.ImageLoaderHelper;
import unnamed.NavHomeCategoryClickListener;
import unnamed.NavHomeSnsClickListener;
import unnamed.NavHomeProductClickListener;
import unnamed.NavHomeAdClickListener;
import unnamed.NavHomeSnsHandler;
import unnamed.NavHomeHotProductClickListener;
import unnamed.NavHomeGalleryClickListener;
import unnamed.NavHomeGallerySelectedListener;
import unnamed.NavHomeHandler;
import unnamed.NavHomeExitCancelListener;
import unnamed.NavHomeExitConfirmListener;
import unnamed.NavHomeRefreshClickListener;
import unnamed.NavHomeLuffaClickListener;
import unnamed.AdvertiseDetailTask;
import unnamed.ProductListAdapter;
import unnamed.AdvertiseAdapter;
import unnamed.HomeTask;
import unnamed.GalleryTimerTask;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageUtil;

public class NavHomeActivity extends TaoBaoActivity {

	/**
	 * Holds the most recent HomeTask started by reload.
	 */
	private HomeTask homeTask;
	public LinearLayoutForListView homecategary;//分类
	private static LinearLayout.LayoutParams wrapLayoutParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	private static LinearLayout.LayoutParams gLayoutParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * The list last passed to setUpGallery, stored even when it is null.
	 */
	public List<Advertise> advertises;
	/**
	 * Created in onCreate before super.onCreate with the name "navhome" and the number 5000.
	 */
	public FileCache fc;
	private FrameLayout fl_gallery;
	private LinearLayout ll_adindicator;
	/**
	 * Set in instanceCenter from ImageUtil.getGalleryHeight; used both for the gallery frame
	 * height and for ImageGalleryAdapter.
	 */
	private int gallery_height;

	/**
	 * Null until the first loadTimer call; each loadTimer call replaces it with a new Timer.
	 */
	private Timer timer;
	/**
	 * itemwidth comes from Utils.getSmallWidth in onCreate, and suffix is derived from it.
	 */
	public int itemwidth;
	public List<AppTaobaoProduct> items;
	public LinearLayoutForListView hotproduct;// 商品
	private View home_sns;
	public TextView home_sns_content;//sns更新阅读

	public HomeScrollView sv;
	public LinearLayout title1;
	public LinearLayout title2;
	public LinearLayout title3;
	public List<AppTaobaoProducttype> producttypelist;
	public AdvertiseAdapter homeNewsAdapter;//特推广告
	public ProductListAdapter hotProductAdapter;
	public ProductListAdapter recommendListAdapter;//猜你喜欢
	public ProductListAdapter hot2ProductAdapter;
	public GridTable recommendList;//猜你喜欢
	public GridTable hotList;
	public GridTable hot2List;
	public FixedListView homeNews;//特推广告
	public String suffix;

	/**
	 * Resolved advert image URLs in advert order, so adurls[i] belongs to the dot with id i.
	 */
	String[] adurls = new String[0];

	private ImageGalleryAdapter advertiseAdapter;
	public Gallery gallery_adcontainer;

	private ImageView iv_gallerydefault;

	public Handler handler;
	public ImageLoader imageloader;
	/**
	 * When true, reload returns without starting a HomeTask.
	 */
	public boolean isComplete;
	private ActionBar actionBar;
	private final int GALLERY_CHANGE = 999;
	private static final int MESSAGE_CHANGE_DYNAMIC_TEXT = 1;
	public int preSelImgIndex = 0;
	/**
	 * Starts at 1 and is replaced by the list size in setUpGallery; changeIndicator walks dot ids 0 to
	 * ad_count-1.
	 */
	public int ad_count = 1;
	private boolean noAd = false;

	/**
	 * Field initializers, including mHandler = null, run after super() and before this body, so
	 * the handler assigned here is the value that remains.
	 */
	public NavHomeActivity() {
		super();
		mHandler = new NavHomeSnsHandler(this);
	}

	public Handler mHandler = null;

	/**
	 * A cancelled java.util.Timer cannot take new tasks, so loadTimer builds a fresh one each
	 * time; calling cancel twice has no further effect.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	
	/**
	 * Turns every dot from 0 to ad_count-1 off, then turns on the dot whose id is selIndex.
	 * Example: ad_count 3 and selIndex 2 leave dots 0 and 1 off and dot 2 on. If findViewById
	 * finds no view for an id, the resulting exception is caught and printed.
	 */
	public final void changeIndicator(int selIndex) {
		
		try {
			Drawable off = getResources().getDrawable(
					R.drawable.indicator_circle_off);
			Drawable on = getResources().getDrawable(
					R.drawable.indicator_circle_on);

			LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are in pixels, and the params replace the 12x12 params that
			// setUpGallery gave each dot.
			lLayoutParams.setMargins(5, 0, 5, 0);
			for (int i = 0; i < ad_count; i++) {
				ImageView iv = (ImageView) ll_adindicator.findViewById(i);
				iv.setLayoutParams(lLayoutParams);
				iv.setImageDrawable(off);
			}
			ImageView iV = (ImageView) ll_adindicator.findViewById(selIndex);

			iV.setImageDrawable(on);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes appId and uniontype to an AdvertiseDetailTask and returns at once; the task handles
	 * the result.
	 */
	public final void getAdvertiseDetail(String appId,
			String uniontype) {
		AdvertiseDetailTask task = new AdvertiseDetailTask(this,
				null);
		task.execute(appId, uniontype);// 获得广告信息

	}

	/**
	 * The first run is 5000 ms after scheduling, then one run every 8000 ms; java.util.Timer runs
	 * its tasks on its own background thread, not the UI thread.
	 */
	private void loadTimer() {
		cancelTimer();
		timer = new Timer();
		timer.schedule(new GalleryTimerTask(this), 5000, 8000);// 8秒滚动一次
	}

	/**
	 * 适配器加载图片
	 */
	private void setAdapter(String[] urls) {
		// The adapter is built with the URL list and refreshed with the same list; the frame is
		// made visible only when there is at least one URL, otherwise its visibility is left
		// unchanged.
		advertiseAdapter = new ImageGalleryAdapter(getContext(),
				gallery_height, Arrays.asList(urls));
		advertiseAdapter.refresh(Arrays.asList(urls));
		gallery_adcontainer.setAdapter(advertiseAdapter);

		if (urls != null && urls.length > 0) {
			fl_gallery.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 为GALLERY加载广告
	 */
	public final void setUpGallery(List<Advertise> advertise) {
		// A null list updates only advertises and leaves ad_count, the views and the timer
		// unchanged. An empty list shows the default image and stops the timer. Example: three
		// adverts give dots with ids 0 to 2, a three-entry adurls, dot 0 lit and a running timer;
		// one advert hides the dots and cancels the timer.
		advertises = advertise;
		if (advertise != null) {
			ad_count = advertise.size();
			if (ad_count > 0) {
				iv_gallerydefault.setVisibility(View.GONE);
				gallery_adcontainer.setVisibility(View.VISIBLE);
				ll_adindicator.setVisibility(View.VISIBLE);
				ll_adindicator.removeAllViews();// 加载广告指示小圆点
				adurls = new String[ad_count];
				// The indicator_leftright integer is treated as dip and converted to pixels, then
				// used as the right margin after each dot.
				int leftright = PixelsUtil.convertDipToPx(this,
						getResources().getInteger(R.integer.indicator_leftright));
				// One 12x12 pixel params object is shared by all dots.
				LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
						12, 12);
				lLayoutParams.rightMargin = leftright;
				for (int i = 0; i < ad_count; i++) {
					ImageView default_iv = new ImageView(context);
					default_iv.setScaleType(ImageView.ScaleType.CENTER);
					default_iv.setLayoutParams(lLayoutParams);
					// The dot's id is its advert index; changeIndicator finds dots by these ids.
					default_iv.setId(i);
					default_iv.setImageDrawable(getResources().getDrawable(
							R.drawable.indicator_circle_off));// 加入小圆点
					// Adding at position i keeps the child order the same as the ids.
					ll_adindicator.addView(default_iv, i);
					String url = advertise.get(i).getAppOutpicurl();
					adurls[i] = ImageUtil.getImageUrl(this, url);// 加载广告图片
				}
				setAdapter(adurls);
				// Automatic rotation and the dot row are used only when there is more than one
				// advert.
				if (ad_count > 1) {
					ll_adindicator.setVisibility(View.VISIBLE);
					changeIndicator(0);
					loadTimer();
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// endLoading is called for every returned result, whatever the request or result code.
		super.onActivityResult(requestCode, resultCode, data);
		endLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These fields are set before super.onCreate so any code it runs already sees them.
		context = this;
		itemwidth = Utils.getSmallWidth(context);
		suffix = Utils.getSmallSuffix(itemwidth);
		fc = new FileCache("navhome", 5000, context);
		isRegister = false;
		super.onCreate(savedInstanceState);
		imageloader = ImageLoaderHelper.getImageLoader(context);

		// homecategary, hotproduct and gallery_adcontainer are assigned only in instanceCenter, so
		// this wiring needs that method to have run during super.onCreate.
		homecategary.setItemClickListener(new NavHomeCategoryClickListener(
				NavHomeActivity.this));// 分类事件
		hotproduct.setItemClickListener(new NavHomeHotProductClickListener(NavHomeActivity.this));// 商品列表点击事件
		gallery_adcontainer.setOnItemClickListener(new NavHomeGalleryClickListener(
				NavHomeActivity.this));// gallery监听事件
		gallery_adcontainer.setOnItemSelectedListener(new NavHomeGallerySelectedListener(
				NavHomeActivity.this));// gallery监听事件
		// handler is assigned only here, after super.onCreate, so it is still null while
		// super.onCreate runs.
		handler = new NavHomeHandler(NavHomeActivity.this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirmation dialog whose "是" is the neutral button and "否" the negative
		// one; for every key the method returns false and never calls super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("您确定退出吗？")
					.setNeutralButton("是",
							new NavHomeExitConfirmListener(
									this))
					.setNegativeButton(
							"否",
							new NavHomeExitCancelListener(
									this)).show();
		}

		return false;
	}

	/**
	 * Keyboard show and hide need no action on this screen.
	 */
	@Override
	public void onKeyboardHidden() {

	}

	@Override
	public void onKeyboardShown() {

	}

	/**
	 * onPause stops rotation; onResume restarts it when there are two or more adverts.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		cancelTimer();
		// Besides stopping rotation, pausing clears the image loader's memory cache and requests a
		// garbage collection.
		imageloader.clearMemoryCache();
		System.gc();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 在此刷新加载
		reload();

	}

	@Override
	protected void onResume() {
		// ad_count starts at 1, so no timer is started on resume until setUpGallery has set a
		// count above 1.
		super.onResume();
		if (ad_count > 1) {
			loadTimer();
		}
	}

	@Override
	public View instanceCenter() {
		// The layout is inflated without a parent, and the gallery frame gets full width and the
		// computed gallery height.
		View view = getInflater().inflate(R.layout.inbox2, null);// 主界面
		gallery_height = ImageUtil.getGalleryHeight(getContext());
		fl_gallery = (FrameLayout) view.findViewById(R.id.fl_gallery);
		fl_gallery.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gallery_height));

		gallery_adcontainer = (Gallery) view.findViewById(R.id.gallery_adcontainer);// GALLERY加载广告

		ll_adindicator = (LinearLayout) view.findViewById(R.id.ll_adindicator);// 广告小点指示
		iv_gallerydefault = (ImageView) view
				.findViewById(R.id.iv_gallerydefault);// 默认显示
		homecategary = (LinearLayoutForListView) view
				.findViewById(R.id.homecategary);// 分类
		hotproduct = (LinearLayoutForListView) view
				.findViewById(R.id.hotproduct);

		this.title1 = (LinearLayout) view.findViewById(R.id.title1);
		this.title2 = (LinearLayout) view.findViewById(R.id.title2);
		this.title3 = (LinearLayout) view.findViewById(R.id.title3);
		this.sv = (HomeScrollView) view.findViewById(R.id.sv);
		this.home_sns = view.findViewById(R.id.home_sns);
		this.home_sns_content = (TextView) view
				.findViewById(R.id.home_sns_content);
		this.home_sns_content.setOnClickListener(new NavHomeSnsClickListener(
				this));
		
		// One product listener instance is shared by all three GridTables.
		NavHomeProductClickListener aProdListener=new NavHomeProductClickListener(
				NavHomeActivity.this);
		
		this.recommendList = (GridTable) view.findViewById(R.id.recommendlist);
		recommendList.setItemClickListener(aProdListener);
		
		this.hotList = (GridTable) view.findViewById(R.id.hotList);
		this.hotList.setItemClickListener(aProdListener);
		this.hot2List = (GridTable) view.findViewById(R.id.hot2List);
		this.hot2List.setItemClickListener(aProdListener);

		this.homeNews = (FixedListView) view.findViewById(R.id.homenews);//特推广告
		homeNews.setOnItemClickListener(new NavHomeAdClickListener(this));
		// Starting the load here means data is requested as soon as the views exist.
		reload();
		return view;
	}

	@Override
	public View instanceTop() {
		// Listeners go on the enclosing refresh and luffa layouts, not on the image views found
		// above them.
		View v = getInflater().inflate(R.layout.io10top, null);
		LinearLayout topnavbar = (LinearLayout) v
				.findViewById(2131493035);
		((RelativeLayout) v.findViewById(2131493088))
				.setVisibility(View.VISIBLE);
		ImageView iv_nav_refresh = (ImageView) v
				.findViewById(R.id.iv_nav_refresh);
		ImageView iv_nav_luffa = (ImageView) v.findViewById(R.id.iv_nav_luffa);
		LinearLayout ll_nav_refresh = (LinearLayout) v
				.findViewById(R.id.ll_nav_refresh);
		LinearLayout ll_nav_luffa = (LinearLayout) v
				.findViewById(R.id.ll_nav_luffa);
		ll_nav_refresh.setOnClickListener(new NavHomeRefreshClickListener(
				NavHomeActivity.this));
		ll_nav_luffa.setOnClickListener(new NavHomeLuffaClickListener(
				NavHomeActivity.this));
		return v;

	}

	@Override
	public void reload() {
		Logger.e("reload()", "reload()");
		if (isComplete)
			return;
		// A new HomeTask is created for every call that gets past the isComplete check.
		homeTask = new HomeTask(
				this, null);
		homeTask.execute();
		Logger.e("HomeTask", "HomeTask");

	}

}
