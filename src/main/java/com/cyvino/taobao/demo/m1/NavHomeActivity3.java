/*
 * Runs a home screen like NavHomeActivity2, but its banner view is built only when createAdView is
 * reached through getAdView, not during instanceCenter. Three ListViews share one item listener, a
 * fixed advertisement list has its own listener, and reload() starts a NavHome3ReloadTask. Helper
 * classes in another package read and write private state through the static accessors.
 * showAdvertises here also stops the rotation timer when fewer than two ads remain, and onPause,
 * onDestroy and onResume stop or restart the timer as in the other variant.
 */
package com.cyvino.taobao.demo.m1;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.cyvino.taobao.demo.m1.ui.CustomGallery;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.ui.HomeScrollView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.ImageAdInfo;
import com.nordalia.utils.PixelsUtil;
import com.ixtaza.cache.FileCache;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import unnamed.AdvertiseAdapter;
import unnamed.AdvertiseDetailTask;
import unnamed.AdvertiseGridClickListener;
import unnamed.AdvertiseItemClickListener;
import unnamed.BannerSelectedListener;
import unnamed.BroadcastDialogClickListener;
import unnamed.DynamicClickListener;
import unnamed.DynamicTitleHandler;
import unnamed.EmptyDialogClickListener;
import unnamed.ProductListAdapter;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageUtil;
import unnamed.NavHome3Handler;
import unnamed.NavHome3ProductClickListener;
import unnamed.ProductTypeAdapter;
import unnamed.NavHome3RefreshClickListener;
import unnamed.NavHome3ReloadTask;
import unnamed.NavHome3SearchClickListener;
import unnamed.NavHome3SlideshowTask;

/**
 * Every banner field below, such as gallery, indicatorLayout, galleryFrame and emptyImage, stays
 * null until createAdView runs.
 */
public class NavHomeActivity3 extends TaoBaoActivity {
    private String tag = "NavHomeActivity";
    private CustomGallery gallery;
    private LinearLayout indicatorLayout;
    private FrameLayout galleryFrame;
    private int galleryHeight;
    private ProductListAdapter productListAdapter;
    private ListView gridListTwo;
    private ListView gridListThree;
    private ListView gridListOne;
    private HomeScrollView homeScroll;
    private AdvertiseAdapter newsAdapter;
    private FixedListView fixedList;
    private ImageView emptyImage;
    private ProductListAdapter gridAdapterOne;
    private ProductTypeAdapter productAdapter;
    private TextView moreText;
    private FileCache fileCache;
    private ImageGalleryAdapter galleryAdapter;
    private NavHome3ReloadTask reloadTask;
    private ProductListAdapter gridAdapterTwo;

    private View bottomView;
    /**
     * Root of the most recently inflated banner; getBannerView returns it, and it is null before
     * the first createAdView call.
     */
    private View contentView;
    String[] adUrls = new String[]{};
    private static final int PAGE_FLAG = 1;
    private final int requestCode = 999;
    /**
     * Built during field initialisation, so it exists before onCreate, unlike handler.
     */
    private Handler adHandler = new DynamicTitleHandler(this);
    private Handler handler;
    /**
     * Starts true; it is read and changed only through isAutoScroll and setAutoScroll.
     */
    private boolean autoScroll = true;
    public int selectedIndex = 0;
    /**
     * Starts at 1, so onResume does not start the timer before ads have been shown; showAdvertises
     * sets it to the ad count.
     */
    public int pageCount = 1;
    private Timer slideTimer;
    private static LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private static LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Guard read by reload(); only setReloading changes it.
     */
    private boolean reloading;
    private List<ImageAdInfo> adImages;
    private List<Advertise> advertises;
    private List<AppTaobaoProducttype> productTypes;
    private List<AppTaobaoProduct> viewedProducts;
    private ActionBar actionBar;

    /**
     * Each accessor of this kind returns the field as it is at call time, so it is null until the
     * assigning method has run.
     */
    public static ListView getGridListTwo(NavHomeActivity3 activity) {
        return activity.gridListTwo;
    }

    public static ProductListAdapter getProductListAdapter(NavHomeActivity3 activity) {
        return activity.productListAdapter;
    }

    /**
     * Setters like this one store the adapter and return the same instance.
     */
    public static ProductListAdapter setProductListAdapter(NavHomeActivity3 activity,
            ProductListAdapter adapter) {
        activity.productListAdapter = adapter;
        return adapter;
    }

    public static FixedListView getFixedList(NavHomeActivity3 activity) {
        return activity.fixedList;
    }

    public static Handler getAdHandler(NavHomeActivity3 activity) {
        return activity.adHandler;
    }

    public static FileCache getFileCache(NavHomeActivity3 activity) {
        return activity.fileCache;
    }

    public static boolean isAutoScroll(NavHomeActivity3 activity) {
        return activity.autoScroll;
    }

    public static boolean setAutoScroll(NavHomeActivity3 activity, boolean autoScroll) {
        activity.autoScroll = autoScroll;
        return autoScroll;
    }

    public static ProductListAdapter getGridAdapterOne(NavHomeActivity3 activity) {
        return activity.gridAdapterOne;
    }

    public static ProductListAdapter setGridAdapterOne(NavHomeActivity3 activity,
            ProductListAdapter adapter) {
        activity.gridAdapterOne = adapter;
        return adapter;
    }

    public static ProductListAdapter getGridAdapterTwo(NavHomeActivity3 activity) {
        return activity.gridAdapterTwo;
    }

    public static ProductListAdapter setGridAdapterTwo(NavHomeActivity3 activity,
            ProductListAdapter adapter) {
        activity.gridAdapterTwo = adapter;
        return adapter;
    }

    public static ListView getGridListThree(NavHomeActivity3 activity) {
        return activity.gridListThree;
    }

    public static ListView getGridListOne(NavHomeActivity3 activity) {
        return activity.gridListOne;
    }

    public static List<Advertise> getAdvertises(NavHomeActivity3 activity) {
        return activity.advertises;
    }

    public static AdvertiseAdapter getNewsAdapter(NavHomeActivity3 activity) {
        return activity.newsAdapter;
    }

    public static CustomGallery getGallery(NavHomeActivity3 activity) {
        return activity.gallery;
    }

    public static Handler getHandler(NavHomeActivity3 activity) {
        return activity.handler;
    }

    /**
     * For a non-null list it needs createAdView to have run first, because showAdvertises
     * dereferences the banner views that createAdView assigns.
     */
    public static void refreshAdvertises(NavHomeActivity3 activity, List advertises) {
        activity.showAdvertises(advertises);
    }

    public static View getBannerView(NavHomeActivity3 activity) {
        return activity.contentView;
    }

    public static HomeScrollView getHomeScroll(NavHomeActivity3 activity) {
        return activity.homeScroll;
    }

    /**
     * Returns its argument, so a caller can set and test the flag in one expression.
     */
    public static boolean setReloading(NavHomeActivity3 activity, boolean reloading) {
        activity.reloading = reloading;
        return reloading;
    }

    /**
     * Each call inflates a new banner and replaces every banner field, so earlier banner views no
     * longer receive updates.
     */
    public static View getAdView(NavHomeActivity3 activity, List advertises) {
        return activity.createAdView(advertises);
    }

    public static AdvertiseAdapter setNewsAdapter(NavHomeActivity3 activity,
            AdvertiseAdapter adapter) {
        activity.newsAdapter = adapter;
        return adapter;
    }

    public static void selectIndicator(NavHomeActivity3 activity, int currentPage) {
        activity.highlightIndicator(currentPage);
    }

    public static void openActivity(NavHomeActivity3 activity, Class toActivity) {
        activity.startOtherActivity(toActivity);
    }

    public static void getAdvertiseDetailFor(NavHomeActivity3 activity, String appId, String uniontype) {
        activity.getAdvertiseDetail(appId, uniontype);
    }

    public static TextView getMoreText(NavHomeActivity3 activity) {
        return activity.moreText;
    }

    /**
     * Caps the view history at its first six entries; a longer list is returned as a subList view,
     * not a copy, and the history must not be null.
     */
    private List<AppTaobaoProduct> loadViewedProducts() {
        List<AppTaobaoProduct> products = TaobaoappApi.getInstance().getProductViewHistory();
        if (products.size() > 6) {
            return products.subList(0, 6);
        }
        return products;
    }

    /**
     * Inflates the body, wires the three lists and the fixed list, and calls reload() last, once
     * the views the loader touches exist.
     */
    @Override
    public View instanceCenter() {
        LayoutInflater layoutInflater = getInflater();
        View homeView = layoutInflater.inflate(R.layout.v_home3, null);
        bottomView = homeView.findViewById(R.id.region_bottom);
        homeScroll = (HomeScrollView) homeView.findViewById(R.id.home_scroll);
        moreText = (TextView) homeView.findViewById(R.id.text_more);
        moreText.setOnClickListener(new DynamicClickListener(this));
        NavHome3ProductClickListener itemListener = new NavHome3ProductClickListener(this);
        // The three lists only get the item listener here; no adapter is set on them in this method.
        gridListOne = (ListView) homeView.findViewById(R.id.first_grid);
        gridListTwo = (ListView) homeView.findViewById(R.id.second_grid);
        gridListThree = (ListView) homeView.findViewById(R.id.third_grid);
        gridListOne.setOnItemClickListener(itemListener);
        gridListTwo.setOnItemClickListener(itemListener);
        gridListThree.setOnItemClickListener(itemListener);

        productAdapter = new ProductTypeAdapter(this, this);

        fixedList = (FixedListView) homeView.findViewById(R.id.fixed_list);
        fixedList.setOnItemClickListener(new AdvertiseGridClickListener(this));

        reload();
        return homeView;
    }

    /**
     * Builds the action bar; the left area triggers a refresh and the right area opens search.
     */
    @Override
    public View instanceTop() {
        LayoutInflater layoutInflater = getInflater();
        View headView = layoutInflater.inflate(R.layout.v_actionbar, null);
        ImageView homeLogo = (ImageView) headView.findViewById(R.id.home_logo);
        ImageView header_reload = (ImageView) headView.findViewById(R.id.header_reload);
        LinearLayout leftButton = (LinearLayout) headView.findViewById(R.id.header_lay_left);
        LinearLayout rightButton = (LinearLayout) headView.findViewById(R.id.header_lay_right);
        leftButton.setOnClickListener(new NavHome3RefreshClickListener(this));
        rightButton.setOnClickListener(new NavHome3SearchClickListener(this));
        return headView;
    }

    /**
     * Calls endLoading for every result, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        endLoading();
    }

    /**
     * Context and the file cache are set before super.onCreate; handler is created afterwards, so
     * it is null while instanceCenter and the first reload run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        fileCache = new FileCache("navhome", 5000, context);
        isRegister = false;
        super.onCreate(savedInstanceState);
        handler = new NavHome3Handler(this);
    }

    /**
     * Sets galleryHeight and the banner fields before calling showAdvertises, which needs them.
     * The gallery listeners are attached after the adapter has been set.
     */
    private View createAdView(List<Advertise> advertises) {
        contentView = getInflater().inflate(R.layout.v_advertise, null);
        galleryHeight = ImageUtil.getPosterHeight(getContext());
        galleryFrame = (FrameLayout) contentView.findViewById(R.id.frame_poster);
        // Fixes the frame to full width and the poster height, so the gallery's images and frame
        // match.
        galleryFrame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                galleryHeight));
        gallery = (CustomGallery) contentView.findViewById(R.id.poster_gallery);
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.lay_indicator);
        emptyImage = (ImageView) contentView.findViewById(R.id.imgEmp);
        showAdvertises(advertises);
        gallery.setOnItemClickListener(new AdvertiseItemClickListener(this));
        gallery.setOnItemSelectedListener(new BannerSelectedListener(this));
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the banner timer so its task stops firing after the activity is gone.
        stopSlideshow();
    }

    /**
     * For the back key it shows a confirm dialog whose neutral button runs the broadcast listener
     * and whose negative button runs the empty listener. It returns false for every key without
     * calling super's onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(NavHomeActivity3.this).setTitle("系统提示")//设置对话框标题

                    .setMessage("您确定退出吗？")//设置显示的内容

                    .setNeutralButton("是", new BroadcastDialogClickListener(this))//确定按键

                    .setNegativeButton("否", new EmptyDialogClickListener(this)).show();//设置取消按键

        }
        return false;
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Override
    public void onKeyboardShown() {
    }

    /**
     * Stops the banner timer when the activity leaves the foreground; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopSlideshow();
    }

    /**
     * Reloads the data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    /**
     * Restarts the timer when there are two or more ads; startSlideshow cancels any timer left
     * from before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pageCount > 1) {
            startSlideshow();
        }
    }

    /**
     * Creates a fresh task for each call and does nothing while reloading is true.
     */
    @Override
    public void reload() {
        if (!reloading) {
            reloadTask = new NavHome3ReloadTask(this, null);
            reloadTask.execute();
        }
    }

    /**
     * Cancels any running timer first, so only one timer drives the banner. The first tick comes
     * at 5000 ms and later ticks every 8000 ms, on the Timer's background thread.
     */
    private void startSlideshow() {
        stopSlideshow();

        // 显示广告条
        slideTimer = new Timer();
        slideTimer.schedule(new NavHome3SlideshowTask(this), 5000, 8000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so startSlideshow always makes a new one; the field
     * keeps the cancelled instance.
     */
    private void stopSlideshow() {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
    }

    /**
     * Rebuilds the dots and the gallery. A null list only clears the stored field. An empty list
     * shows the placeholder and hides the gallery and the dots; fewer than two ads stop the timer.
     */
    private void showAdvertises(List<Advertise> advertises) {
        this.advertises = advertises;
        if (advertises != null) {
            pageCount = advertises.size();
            if (pageCount > 0) {
                emptyImage.setVisibility(View.GONE);
                gallery.setVisibility(View.VISIBLE);
                indicatorLayout.setVisibility(View.VISIBLE);
                // Clears the dots from the previous call so that ids 0..n-1 stay unique when ads
                // are shown again.
                indicatorLayout.removeAllViews();
                adUrls = new String[pageCount];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The dip value from the resource is converted to pixels; the one params object is
                // shared by every dot.
                int margin = getResources().getInteger(R.integer.group_margin_small);
                margin = PixelsUtil.convertDipToPx(this, margin);
                params.rightMargin = margin;
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(params);
                    // highlightIndicator looks up each dot by this index through findViewById.
                    imageView.setId(i);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.dot_normal));
                    indicatorLayout.addView(imageView, i);
                    Advertise advertise = advertises.get(i);
                    String imageUrl = advertise.getAppOutpicurl();
                    adUrls[i] = ImageUtil.getImageUrl(this, imageUrl);
                }
                showGallery(adUrls);
                // Example: three ads give pageCount 3, dot 0 highlighted when selectedIndex is 0,
                // and a running timer; one ad hides the dots and cancels the timer.
                if (pageCount > 1) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                    highlightIndicator(selectedIndex);
                    startSlideshow();
                } else {
                    indicatorLayout.setVisibility(View.GONE);
                    stopSlideshow();
                }
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
                stopSlideshow();
            }
        }
    }

    /**
     * Builds a new adapter each call; the frame is made visible only for a non-empty array.
     */
    private void showGallery(String[] urlArray) {
        galleryAdapter = new ImageGalleryAdapter(getContext(), galleryHeight, Arrays.asList(urlArray));
        galleryAdapter.refresh(Arrays.asList(urlArray));
        gallery.setAdapter(galleryAdapter);
        if (urlArray != null && urlArray.length > 0) {
            galleryFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the dots with ids 0..pageCount-1 to the normal image, then marks currentPage. Any
     * exception, such as a page with no dot, is printed and swallowed, and the dots may be left
     * partly updated.
     */
    private void highlightIndicator(int currentPage) {
        try {
            Drawable normal = getResources().getDrawable(R.drawable.dot_normal);
            Drawable select = getResources().getDrawable(R.drawable.dot_focused);
            // 索引游标设置
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = (ImageView) this.indicatorLayout.findViewById(i);
                imageView.setImageDrawable(normal);
            }
            ImageView dotView = (ImageView) this.indicatorLayout.findViewById(currentPage);
            dotView.setImageDrawable(select);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a new AdvertiseDetailTask for each call, with appId and uniontype as its execute
     * arguments in that order.
     */
    private void getAdvertiseDetail(String appId, String uniontype) {
        new AdvertiseDetailTask(this, null).execute(appId, uniontype);
    }
}
