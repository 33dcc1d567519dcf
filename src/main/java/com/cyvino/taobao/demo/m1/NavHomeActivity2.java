/*
 * Runs a home screen that shows an advertisement banner gallery with dot indicators, three product
 * grids, a product-type table, two list views and a fixed advertisement list, filling them through
 * a background loader that reload() starts. onCreate works out sizes and the file cache before
 * super.onCreate, and it wires the list views and gallery only after super.onCreate returns,
 * because instanceCenter is what assigns them. Static methods that take the activity expose its
 * private fields to listener, loader and handler classes in another package. Once more than one ad
 * is shown, a java.util.Timer rotates the banner; onPause and onDestroy cancel it and onResume
 * restarts it.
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
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.ui.GridLinearLayout;
import com.cyvino.taobao.demo.m1.ui.GridTable;
import com.cyvino.taobao.demo.m1.ui.HomeScrollView;
import com.cyvino.taobao.demo.m1.ui.LinearLayoutForListView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.ImageAdInfo;
import com.google.chinese.ly.util.Utils;
import com.nordalia.utils.PixelsUtil;
import com.ixtaza.cache.FileCache;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import unnamed.AdHandler;
import unnamed.AdvertiseAdapter;
import unnamed.BannerTimerTask;
import unnamed.FirstListListener;
import unnamed.FixedListListener;
import unnamed.GalleryItemClickListener;
import unnamed.GallerySelectListener;
import unnamed.ProductListAdapter;
import unnamed.GridItemListener;
import unnamed.ProductTypeAdapter;
import unnamed.GridTableListener;
import unnamed.HomeDataLoader;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageUtil;
import unnamed.MainHandler;
import unnamed.MoreClickListener;
import unnamed.AdvertiseDetailTask;
import unnamed.NavHome2ViewedProductClickListener;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.NavHome2RefreshClickListener;
import unnamed.NavHome2SearchClickListener;

/**
 * Helper classes reach every view, adapter and list they update through the static accessors
 * below, not through instance methods.
 */
public class NavHomeActivity2 extends TaoBaoActivity {
    private String tag = "NavHomeActivity";
    private LinearLayout indicatorLayout;
    private Gallery gallery;
    private int galleryHeight;
    private FrameLayout galleryFrame;
    private LinearLayoutForListView secondListView;
    private LinearLayoutForListView firstListView;
    private GridTable gridTable;
    private HomeScrollView homeScroll;
    private AdvertiseAdapter fixedListAdapter;
    private FixedListView fixedList;
    private ImageView emptyImage;
    private GridLinearLayout firstGrid;
    private GridLinearLayout secondGrid;
    private GridLinearLayout thirdGrid;
    private ProductListAdapter firstGridAdapter;
    private ProductListAdapter secondGridAdapter;
    private ProductListAdapter thirdGridAdapter;
    private TextView moreText;
    private LinearLayout.LayoutParams gridItemParams;
    private FileCache fileCache;
    private ImageGalleryAdapter galleryAdapter;
    private HomeDataLoader reloadTask;

    private View bottomView;
    private ProductTypeAdapter gridTableAdapter;
    /**
     * Starts empty; showAdvertises replaces it with one resolved image URL per ad, in the same
     * order as the advertises list.
     */
    String[] adUrls = new String[]{};
    private static final int PAGE_FLAG = 1;
    private final int requestCode = 999;
    /**
     * Built during field initialisation, so it exists before onCreate runs, unlike handler.
     */
    private Handler adHandler = new AdHandler(this);
    private Handler handler;
    /**
     * Index of the dot that showAdvertises highlights when ads are first shown.
     */
    public int selectedIndex = 0;
    /**
     * Starts at 1, so onResume does not start the timer before any ads have loaded; showAdvertises
     * then sets it to the ad count.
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
     * Guard read by reload(); only setReloading changes it, so a second reload is skipped while
     * the flag is true.
     */
    private boolean reloading;
    /**
     * Set once in onCreate from the screen width, and read by helpers through getSmallWidth;
     * smallSuffix is derived from it.
     */
    private int smallWidth;
    private String smallSuffix;
    private List<ImageAdInfo> adImages;
    private List<Advertise> advertises;
    private List<AppTaobaoProducttype> productTypes;
    private List<AppTaobaoProduct> viewedProducts;
    private ActionBar actionBar;

    /**
     * Each accessor of this kind returns the field as it is at call time, so it returns null until
     * the method that assigns that field has run.
     */
    public static Handler getAdHandler(NavHomeActivity2 activity) {
        return activity.adHandler;
    }

    public static List getViewedProductList(NavHomeActivity2 activity) {
        return activity.viewedProducts;
    }

    public static FileCache getFileCache(NavHomeActivity2 activity) {
        return activity.fileCache;
    }

    public static FixedListView getFixedList(NavHomeActivity2 activity) {
        return activity.fixedList;
    }

    public static List getAdvertises(NavHomeActivity2 activity) {
        return activity.advertises;
    }

    public static void openActivity(NavHomeActivity2 activity, Class toActivity) {
        activity.startOtherActivity(toActivity);
    }

    public static void launchActivity(NavHomeActivity2 activity, Class toActivity) {
        activity.startOtherActivity(toActivity);
    }

    public static void getAdvertiseDetailFor(NavHomeActivity2 activity, String appId, String uniontype) {
        activity.getAdvertiseDetail(appId, uniontype);
    }

    public static void refreshAdvertises(NavHomeActivity2 activity, List advertises) {
        activity.showAdvertises(advertises);
    }

    /**
     * Returns its argument, so a caller can set the flag and use the value in one expression.
     */
    public static boolean setReloading(NavHomeActivity2 activity, boolean reloading) {
        activity.reloading = reloading;
        return reloading;
    }

    public static ProductListAdapter getFirstGridAdapter(NavHomeActivity2 activity) {
        return activity.firstGridAdapter;
    }

    /**
     * Setters like this one store the adapter and hand the same instance back to the caller.
     */
    public static ProductListAdapter setFirstGridAdapter(NavHomeActivity2 activity, ProductListAdapter adapter) {
        activity.firstGridAdapter = adapter;
        return adapter;
    }

    public static GridLinearLayout getFirstGrid(NavHomeActivity2 activity) {
        return activity.firstGrid;
    }

    public static ProductListAdapter getSecondGridAdapter(NavHomeActivity2 activity) {
        return activity.secondGridAdapter;
    }

    public static ProductListAdapter setSecondGridAdapter(NavHomeActivity2 activity, ProductListAdapter adapter) {
        activity.secondGridAdapter = adapter;
        return adapter;
    }

    public static GridLinearLayout getSecondGrid(NavHomeActivity2 activity) {
        return activity.secondGrid;
    }

    public static ProductListAdapter getThirdGridAdapter(NavHomeActivity2 activity) {
        return activity.thirdGridAdapter;
    }

    public static ProductListAdapter setThirdGridAdapter(NavHomeActivity2 activity, ProductListAdapter adapter) {
        activity.thirdGridAdapter = adapter;
        return adapter;
    }

    public static GridLinearLayout getThirdGrid(NavHomeActivity2 activity) {
        return activity.thirdGrid;
    }

    public static AdvertiseAdapter getFixedListAdapter(NavHomeActivity2 activity) {
        return activity.fixedListAdapter;
    }

    public static AdvertiseAdapter setFixedListAdapter(NavHomeActivity2 activity,
            AdvertiseAdapter adapter) {
        activity.fixedListAdapter = adapter;
        return adapter;
    }

    public static ProductTypeAdapter getGridTableAdapter(NavHomeActivity2 activity) {
        return activity.gridTableAdapter;
    }

    public static HomeScrollView getHomeScroll(NavHomeActivity2 activity) {
        return activity.homeScroll;
    }

    public static Handler getHandler(NavHomeActivity2 activity) {
        return activity.handler;
    }

    public static LinearLayoutForListView getFirstListView(NavHomeActivity2 activity) {
        return activity.firstListView;
    }

    public static LinearLayoutForListView getSecondListView(NavHomeActivity2 activity) {
        return activity.secondListView;
    }

    /**
     * Keeps at most the first six entries of the view history; for a longer list the result is a
     * subList view backed by the returned list, not a copy. The history list must not be null.
     */
    private List<AppTaobaoProduct> loadViewedProducts() {
        List<AppTaobaoProduct> products = TaobaoappApi.getInstance().getProductViewHistory();
        if (products.size() > 6) {
            return products.subList(0, 6);
        }
        return products;
    }

    public static List getProductTypes(NavHomeActivity2 activity) {
        return activity.productTypes;
    }

    public static void setProductTypes(NavHomeActivity2 activity, List<AppTaobaoProducttype> productTypes) {
        activity.productTypes = productTypes;
    }

    public static void setViewedProducts(NavHomeActivity2 activity, List<AppTaobaoProduct> products) {
        activity.viewedProducts = products;
    }

    public static int getSmallWidth(NavHomeActivity2 activity) {
        return activity.smallWidth;
    }

    public static String getSmallSuffix(NavHomeActivity2 activity) {
        return activity.smallSuffix;
    }

    /**
     * Runs a new AdvertiseDetailTask for each call, passing appId and uniontype as its execute
     * arguments in that order.
     */
    private void getAdvertiseDetail(String appId, String uniontype) {
        new AdvertiseDetailTask(this, null).execute(appId, uniontype);
    }

    public static Gallery getGallery(NavHomeActivity2 activity) {
        return activity.gallery;
    }

    /**
     * A null list only overwrites the stored field. An empty list shows the placeholder image and
     * hides the gallery. Otherwise one dot and one URL are built per ad. Example: three ads give
     * dots with ids 0, 1 and 2, pageCount 3, and a started timer, while a single ad hides the dots
     * and starts no timer.
     */
    private void showAdvertises(List<Advertise> advertises) {
        this.advertises = advertises;
        if (advertises != null) {
            pageCount = advertises.size();
            if (pageCount > 0) {
                emptyImage.setVisibility(View.GONE);
                gallery.setVisibility(View.VISIBLE);
                indicatorLayout.setVisibility(View.VISIBLE);
                // Later reloads call this again, so old dots must go first; otherwise the dots
                // pile up and the ids 0..n-1 repeat.
                indicatorLayout.removeAllViews();
                adUrls = new String[pageCount];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margin resource is in dip and is converted to pixels; the one params object
                // is shared by every dot.
                int margin = getResources().getInteger(R.integer.group_margin_small);
                margin = PixelsUtil.convertDipToPx(this, margin);
                params.rightMargin = margin;
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(params);
                    // highlightIndicator finds each dot by these ids through findViewById.
                    imageView.setId(i);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.dot_normal));
                    indicatorLayout.addView(imageView, i);
                    Advertise advertise = advertises.get(i);
                    String imageUrl = advertise.getAppOutpicurl();
                    adUrls[i] = ImageUtil.getImageUrl(this, imageUrl);
                }
                showGallery(adUrls);
                // One ad needs neither dots nor rotation, so the timer is started only for two or
                // more.
                if (pageCount > 1) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                    highlightIndicator(selectedIndex);
                    startSlideshow();
                } else {
                    indicatorLayout.setVisibility(View.GONE);
                }
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new adapter on every call, so images from an earlier list are not reused; the frame
     * is made visible only for a non-empty array.
     */
    private void showGallery(String[] urlArray) {
        galleryAdapter = new ImageGalleryAdapter(context, galleryHeight, Arrays.asList(urlArray));
        galleryAdapter.refresh(Arrays.asList(urlArray));
        gallery.setAdapter(galleryAdapter);
        if (urlArray != null && urlArray.length > 0) {
            galleryFrame.setVisibility(View.VISIBLE);
        }
    }

    public static TextView getMoreText(NavHomeActivity2 activity) {
        return activity.moreText;
    }

    /**
     * Inflates the body and sizes the banner frame to the poster height. It uses gridItemParams
     * for the grid headers, which onCreate must set before super.onCreate. It calls reload() last,
     * once every view the loader touches has been assigned.
     */
    @Override
    public View instanceCenter() {
        LayoutInflater layoutInflater = getInflater();
        View homeView = layoutInflater.inflate(R.layout.v_home2, null);
        galleryHeight = ImageUtil.getPosterHeight(getContext());
        galleryFrame = (FrameLayout) homeView.findViewById(R.id.frame_poster);
        // Full width and exactly the poster height, so the gallery's images and its frame line up.
        galleryFrame
                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, galleryHeight));
        gallery = (Gallery) homeView.findViewById(R.id.poster_gallery);
        indicatorLayout = (LinearLayout) homeView.findViewById(R.id.lay_indicator);
        emptyImage = (ImageView) homeView.findViewById(R.id.imgEmp);

        firstListView = (LinearLayoutForListView) homeView.findViewById(R.id.first_list);
        secondListView = (LinearLayoutForListView) homeView.findViewById(R.id.second_list);
        bottomView = homeView.findViewById(R.id.region_bottom);
        homeScroll = (HomeScrollView) homeView.findViewById(R.id.home_scroll);
        moreText = (TextView) homeView.findViewById(R.id.text_more);
        moreText.setOnClickListener(new MoreClickListener(this));
        // One listener instance serves all three grids.
        GridItemListener itemListener = new GridItemListener(this);
        firstGrid = (GridLinearLayout) homeView.findViewById(R.id.first_grid);
        firstGrid.setItemListener(itemListener);
        View gridTitle1 = layoutInflater.inflate(R.layout.v_item_top_left, null);
        firstGrid.setHeader(getString(R.string.hotItemSeller), gridTitle1, gridItemParams);

        secondGrid = (GridLinearLayout) homeView.findViewById(R.id.second_grid);
        secondGrid.setItemListener(itemListener);
        View gridTitle2 = layoutInflater.inflate(R.layout.v_item_top_right, null);
        secondGrid.setHeader(getString(R.string.personalRecommend), gridTitle2, gridItemParams);

        thirdGrid = (GridLinearLayout) homeView.findViewById(R.id.third_grid);
        thirdGrid.setItemListener(itemListener);
        View gridTitle3 = layoutInflater.inflate(R.layout.v_item_top_both, null);
        thirdGrid.setHeader(getString(R.string.hotItemBuyer), gridTitle3, gridItemParams);

        gridTable = (GridTable) homeView.findViewById(R.id.table_grid);
        gridTable.setItemClickListener(new GridTableListener(this));
        gridTableAdapter = new ProductTypeAdapter(this, this);
        gridTable.setAdapter(gridTableAdapter);

        fixedList = (FixedListView) homeView.findViewById(R.id.fixed_list);
        fixedList.setOnItemClickListener(new FixedListListener(this));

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
        leftButton.setOnClickListener(new NavHome2RefreshClickListener(this));
        rightButton.setOnClickListener(new NavHome2SearchClickListener(this));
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
     * The order matters: context is set first because the Utils calls need it, and gridItemParams
     * must exist before super.onCreate runs instanceCenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        smallWidth = Utils.getSmallWidth(context);
        smallSuffix = Utils.getSmallSuffix(smallWidth);
        int margin = Utils.dip2px(context, 8f);
        // Three square items per row across the screen less an 8 dp margin. Example: width 720 px
        // at density 2 gives margin 16, so (720 - 16) / 3 = 234 px after integer division.
        int itemWidth = (Utils.getWidth(context) - margin) / 3;
        gridItemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        fileCache = new FileCache("navhome", 5000, context);
        isRegister = false;
        super.onCreate(savedInstanceState);
        // These views exist only after super.onCreate, which is why the listeners are attached
        // here and not before it.
        firstListView.setItemClickListener(new FirstListListener(this));
        secondListView.setItemClickListener(new NavHome2ViewedProductClickListener(this));
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        gallery.setOnItemSelectedListener(new GallerySelectListener(this));
        // Assigned last, so getHandler returns null while instanceCenter and the first reload call
        // are running.
        handler = new MainHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the banner timer so its task stops firing after the activity is gone.
        stopSlideshow();
    }

    /**
     * For the back key it shows a confirm dialog whose neutral button runs the exit listener and
     * whose negative button runs the cancel listener. It returns false for every key and never
     * calls super's onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(NavHomeActivity2.this).setTitle("系统提示")//设置对话框标题

                    .setMessage("您确定退出吗？")//设置显示的内容

                    .setNeutralButton("是", new ExitConfirmListener(this))//确定按键

                    .setNegativeButton("否", new ExitCancelListener(this)).show();//设置取消按键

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
     * The banner timer stops whenever the activity leaves the foreground; onResume starts it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopSlideshow();
    }

    /**
     * Returning to a stopped activity reloads the data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    /**
     * Restarts rotation only when more than one ad was shown; with the initial pageCount of 1
     * nothing starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pageCount > 1) {
            startSlideshow();
        }
    }

    /**
     * Creates a fresh loader for each call and does nothing while reloading is true.
     */
    @Override
    public void reload() {
        if (!reloading) {
            reloadTask = new HomeDataLoader(this, null);
            reloadTask.execute();
        }
    }

    /**
     * Cancels any running timer first, so no two timers ever drive the banner at once. The first
     * tick comes after 5000 ms and later ticks every 8000 ms, on the Timer's own background
     * thread, not the UI thread.
     */
    private void startSlideshow() {
        stopSlideshow();

        // 显示广告条
        slideTimer = new Timer();
        slideTimer.schedule(new BannerTimerTask(this), 5000, 8000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startSlideshow always creates a
     * new one; the field keeps pointing at the cancelled timer.
     */
    private void stopSlideshow() {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
    }

    /**
     * Resets the dots with ids 0..pageCount-1 to the normal image, then marks currentPage. Any
     * exception, such as a page with no matching dot, is printed and swallowed, and the dots may
     * be left partly updated.
     */
    private void highlightIndicator(int currentPage) {
        try {

            Drawable normal = getResources().getDrawable(R.drawable.dot_normal);
            Drawable select = getResources().getDrawable(R.drawable.dot_focused);
            // 索引游标设置
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = (ImageView)this.indicatorLayout.findViewById(i);
                imageView.setImageDrawable(normal);
            }
            ImageView dotView = (ImageView)this.indicatorLayout.findViewById(currentPage);
            dotView.setImageDrawable(select);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridge to the private highlightIndicator for callers outside the class.
     */
    public static void selectIndicator(NavHomeActivity2 activity, int currentPage) {
        activity.highlightIndicator(currentPage);
    }
}
