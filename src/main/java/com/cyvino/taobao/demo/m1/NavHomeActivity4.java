/*
 * Builds the home screen's views in instanceCenter, then loads content through HomeLoadTask, which
 * fills the lists, grid and banner header through the static accessors. The banner is a Gallery
 * with one dot per page. showAdvertises rebuilds both from a list and starts or stops a Timer that
 * drives page changes through CarouselTimerTask and CarouselHandler. The carousel stops on pause
 * and destroy and resumes on restart, when a load that delivered nothing is also repeated. The
 * back key asks for confirmation.
 */
package com.cyvino.taobao.demo.m1;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.ui.GridLinearLayout2;
import com.cyvino.taobao.demo.m1.ui.PullToChangeView;
import com.nordalia.utils.PixelsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import unnamed.AdvertiseAdapter2;
import unnamed.CarouselHandler;
import unnamed.CarouselTimerTask;
import unnamed.CategoryAdapter;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.HomeLoadTask;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageUtil;
import unnamed.NavHome4GalleryListener;
import unnamed.NavHome4ItemClickListener;
import unnamed.ProductGridAdapter2;

/**
 * Home screen 4: a pull header with the promotion entries over the sections HomeLoadTask fills
 * (banner header and best list, hot list, recommend grid, news). The static methods give the
 * helpers in package unnamed access to the private fields.
 */
public class NavHomeActivity4 extends TaoBaoActivity {

	/** Banner page shown; CarouselTimerTask advances it. */
	public int currentIndex = 0;
	/** Number of banner pages. */
	public int pageCount = 1;

	private PullToChangeView scrollView;
	private ListView topListView;
	private ListView historyListView;
	private GridLinearLayout2 gridLayout;
	private FixedListView fixedListView;
	private View contentView;
	/**
	 * gallery, indicatorLayout and emptyImage stay null until createAdView runs. showAdvertises
	 * dereferences them, so it must not receive a non-null list before that.
	 */
	private Gallery gallery;
	private LinearLayout indicatorLayout;
	private ImageView emptyImage;
	/**
	 * Poster height in pixels from ImageUtil. It is set in createAdView and used for both the
	 * header frame and the gallery adapter.
	 */
	private int galleryHeight;
	private ProductGridAdapter2 trendAdapter;
	private CategoryAdapter categoryAdapter;
	private CategoryAdapter historyAdapter;
	private AdvertiseAdapter2 bannerAdapter;
	/**
	 * The last list given to showAdvertises, including null.
	 */
	private List<Advertise> advertises;
	/**
	 * Created in onCreate before the first reload; helpers obtain it through getMessageHandler.
	 */
	private Handler messageHandler;
	/**
	 * Non-null only while a carousel is scheduled; startCarousel and stopCarousel keep at most
	 * one.
	 */
	private Timer carouselTimer;
	/** True while no ad header is shown (HomeLoadTask adds it, and removes it on an empty list). */
	private boolean scrollable = true;
	/** Set once any section of a load has arrived; a return to this screen retries until then. */
	private boolean dataLoaded;

	public static Handler getMessageHandler(NavHomeActivity4 activity) {
		return activity.messageHandler;
	}

	public static Gallery getGallery(NavHomeActivity4 activity) {
		return activity.gallery;
	}

	public static ProductGridAdapter2 getTrendAdapter(NavHomeActivity4 activity) {
		return activity.trendAdapter;
	}

	/**
	 * Each setter returns its argument, so a helper can assign and use the value in one
	 * expression.
	 */
	public static ProductGridAdapter2 setTrendAdapter(NavHomeActivity4 activity, ProductGridAdapter2 adapter) {
		activity.trendAdapter = adapter;
		return adapter;
	}

	public static GridLinearLayout2 getGridLayout(NavHomeActivity4 activity) {
		return activity.gridLayout;
	}

	public static CategoryAdapter getCategoryAdapter(NavHomeActivity4 activity) {
		return activity.categoryAdapter;
	}

	public static CategoryAdapter setCategoryAdapter(NavHomeActivity4 activity, CategoryAdapter adapter) {
		activity.categoryAdapter = adapter;
		return adapter;
	}

	public static CategoryAdapter getHistoryAdapter(NavHomeActivity4 activity) {
		return activity.historyAdapter;
	}

	public static CategoryAdapter setHistoryAdapter(NavHomeActivity4 activity, CategoryAdapter adapter) {
		activity.historyAdapter = adapter;
		return adapter;
	}

	public static AdvertiseAdapter2 getBannerAdapter(NavHomeActivity4 activity) {
		return activity.bannerAdapter;
	}

	public static AdvertiseAdapter2 setBannerAdapter(NavHomeActivity4 activity, AdvertiseAdapter2 adapter) {
		activity.bannerAdapter = adapter;
		return adapter;
	}

	public static boolean isScrollable(NavHomeActivity4 activity) {
		return activity.scrollable;
	}

	public static boolean setScrollable(NavHomeActivity4 activity, boolean scrollable) {
		activity.scrollable = scrollable;
		return scrollable;
	}

	/**
	 * The only writer of dataLoaded in this class; onRestart reads it to decide on a reload.
	 */
	public static boolean setDataLoaded(NavHomeActivity4 activity, boolean dataLoaded) {
		activity.dataLoaded = dataLoaded;
		return dataLoaded;
	}

	public static ListView getTopListView(NavHomeActivity4 activity) {
		return activity.topListView;
	}

	public static ListView getHistoryListView(NavHomeActivity4 activity) {
		return activity.historyListView;
	}

	public static FixedListView getFixedListView(NavHomeActivity4 activity) {
		return activity.fixedListView;
	}

	public static PullToChangeView getScrollView(NavHomeActivity4 activity) {
		return activity.scrollView;
	}

	/**
	 * The banner header made by inflateContent; null before.
	 */
	public static View getContentView(NavHomeActivity4 activity) {
		return activity.contentView;
	}

	public static List<Advertise> getAdvertises(NavHomeActivity4 activity) {
		return activity.advertises;
	}

	/**
	 * The raw List is passed on unchecked; its elements must be Advertise, or the page loop in
	 * showAdvertises throws ClassCastException.
	 */
	public static View inflateContent(NavHomeActivity4 activity, List advertises) {
		return activity.createAdView(advertises);
	}

	/**
	 * Requires inflateContent to have run, since showAdvertises updates the header views created
	 * there.
	 */
	public static void updateAdvertises(NavHomeActivity4 activity, List advertises) {
		activity.showAdvertises(advertises);
	}

	public static void selectIndicator(NavHomeActivity4 activity, int index) {
		activity.highlightIndicator(index);
	}

	@Override
	public View instanceCenter() {
		View homeView = getInflater().inflate(R.layout.home4_center, null);
		scrollView = (PullToChangeView) homeView.findViewById(R.id.home4_pull);
		// One listener serves the top list, hot list and grid; the news list gets its own listener
		// with the flag set to true.
		NavHome4ItemClickListener productListener = new NavHome4ItemClickListener(this, false);
		topListView = (ListView) homeView.findViewById(R.id.home4_top_list);
		topListView.setOnItemClickListener(productListener);
		historyListView = (ListView) homeView.findViewById(R.id.home4_hot_list);
		historyListView.setOnItemClickListener(productListener);
		gridLayout = (GridLinearLayout2) homeView.findViewById(R.id.home4_grid);
		gridLayout.setHeader(getString(R.string.home_recommend_new), getInflater().inflate(R.layout.v_item_top_both, null), null);
		gridLayout.setItemListener(productListener);
		fixedListView = (FixedListView) homeView.findViewById(R.id.home4_news);
		fixedListView.setOnItemClickListener(new NavHome4ItemClickListener(this, true));
		return homeView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context and isRegister are assigned before super.onCreate. messageHandler is created
		// after it but before reload, so the handler exists before any load starts.
		context = this;
		isRegister = false;
		super.onCreate(savedInstanceState);
		messageHandler = new CarouselHandler(this);
		reload();
	}

	@Override
	public void reload() {
		// Each call starts a new task; nothing here stops an earlier one that is still running.
		new HomeLoadTask(this, null).execute();
	}

	/**
	 * Inflates the banner header (added to the top list by HomeLoadTask) and fills it.
	 */
	private View createAdView(List<Advertise> advertises) {
		// Every call inflates a new header and replaces the field references, so views from an
		// earlier header are no longer updated.
		contentView = getInflater().inflate(R.layout.v_advertise, null);
		galleryHeight = ImageUtil.getPosterHeight(getContext());
		FrameLayout galleryFrame = (FrameLayout) contentView.findViewById(R.id.frame_poster);
		// Fixes the poster frame at galleryHeight across the full width.
		galleryFrame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, galleryHeight));
		// ListViewUtils measures rows with an unbounded height: keep the header at its height there too.
		galleryFrame.setMinimumHeight(galleryHeight);
		gallery = (Gallery) contentView.findViewById(R.id.poster_gallery);
		indicatorLayout = (LinearLayout) contentView.findViewById(R.id.lay_indicator);
		emptyImage = (ImageView) contentView.findViewById(R.id.imgEmp);
		NavHome4GalleryListener galleryListener = new NavHome4GalleryListener(this);
		gallery.setOnItemClickListener(galleryListener);
		gallery.setOnItemSelectedListener(galleryListener);
		showAdvertises(advertises);
		return contentView;
	}

	/**
	 * Builds the dots and the gallery pages; more than one page starts the carousel.
	 */
	private void showAdvertises(List<Advertise> advertises) {
		// The list is stored even when it is null; a null list changes no views and keeps the
		// previous pageCount.
		this.advertises = advertises;
		if (advertises == null) {
			return;
		}
		pageCount = advertises.size();
		// Example: if page 4 is showing when a new list of 3 arrives, currentIndex goes back to 0.
		if (currentIndex >= pageCount) {
			currentIndex = 0;
		}
		if (pageCount > 0) {
			emptyImage.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			// Old dots are removed first so repeated calls do not stack them.
			indicatorLayout.removeAllViews();
			String[] adUrls = new String[pageCount];
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = PixelsUtil.convertDipToPx(this, getResources().getInteger(R.integer.group_margin_small));
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params);
				// The dot id equals its index, so highlightIndicator finds dot i again.
				imageView.setId(i);
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.dot_normal));
				indicatorLayout.addView(imageView, i);
				// One image URL per advertisement, in list order, so gallery position i matches
				// dot i.
				adUrls[i] = ImageUtil.getImageUrl(this, advertises.get(i).getAppOutpicurl());
			}
			ImageGalleryAdapter galleryAdapter = new ImageGalleryAdapter(getContext(), galleryHeight, Arrays.asList(adUrls));
			galleryAdapter.refresh(Arrays.asList(adUrls));
			gallery.setAdapter(galleryAdapter);
			// A single page shows no dots and no carousel. Two or more pages show the dots,
			// highlight currentIndex and schedule page changes.
			if (pageCount > 1) {
				indicatorLayout.setVisibility(View.VISIBLE);
				highlightIndicator(currentIndex);
				startCarousel();
			} else {
				indicatorLayout.setVisibility(View.GONE);
				stopCarousel();
			}
		} else {
			// An empty list shows only the placeholder image and stops any running carousel.
			emptyImage.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
			indicatorLayout.setVisibility(View.GONE);
			stopCarousel();
		}
	}

	private void highlightIndicator(int index) {
		// If createAdView has not run yet, there are no dots to update.
		if (indicatorLayout == null) {
			return;
		}
		Drawable normal = getResources().getDrawable(R.drawable.dot_normal);
		Drawable select = getResources().getDrawable(R.drawable.dot_focused);
		// Every dot is reset, so an index outside 0 to count-1 leaves all dots normal.
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageDrawable(i == index ? select : normal);
		}
	}

	/**
	 * First page change after 5 s, then every 8 s; one timer at a time.
	 */
	private void startCarousel() {
		// Stopping first means repeated calls never leave two timers advancing the same gallery.
		stopCarousel();
		carouselTimer = new Timer();
		// The task runs on the Timer's own thread, not the UI thread. A cancelled Timer cannot be
		// reused, so each start creates a new one.
		carouselTimer.schedule(new CarouselTimerTask(this), 5000, 8000);
	}

	private void stopCarousel() {
		if (carouselTimer != null) {
			carouselTimer.cancel();
			carouselTimer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the back press from finishing the activity; the dialog's listeners
		// decide what happens next.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您确定退出吗？")
					.setNeutralButton("是", new ExitConfirmListener(this))
					.setNegativeButton("否", new ExitCancelListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No page changes while the screen is hidden; onRestart schedules them again.
		stopCarousel();
	}

	/**
	 * Back on this screen: the carousel goes on, and a load that brought nothing is tried again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The same condition showAdvertises uses for starting: a list with more than one page.
		if (pageCount > 1 && advertises != null) {
			startCarousel();
		}
		if (!dataLoaded) {
			reload();
		}
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled before super.onDestroy, so no further page change is scheduled
		// for a destroyed activity.
		stopCarousel();
		super.onDestroy();
	}
}
