/*
 * Loads products of one category page by page into a grid inside a pull-to-refresh view. Before
 * building the views, onCreate reads the category id and sort order and takes
 * ProductListActivity.handler. It also works out the item width, a page size that fits the screen
 * height, and an image width and suffix. Requests go through AsyncDataRequest with asyncListener,
 * and results return via handleResultOf to onDataLoaded, which creates or feeds the grid adapter.
 * The static getters expose the computed sizes and other private state to outside code.
 */
package com.cyvino.taobao.demo.m1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.google.chinese.ly.util.Utils;
import com.ixrivan.ui.asyncdata.AsyncListener;

import java.util.List;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.ProductPicModeAdapter;
import unnamed.ProductPicModeDataListener;
import unnamed.ProductPicModeItemClickListener;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class ProductPicModeActivity extends Activity implements
        PullToRefreshListener, PullToRefreshCallback {
    private long catId;
    private String orderParam;

    private Handler handler;

    private String tag = "ProductListActivity";
    private int pageNumber = 1;
    private int pageSize;
    private String sortField;
    private String sortOrder;

    private Context context;

    private PullToRefreshView refreshView;
    private int itemWidth;
    private int imageWidth;
    private String imageSuffix;
    private GridView gridView;

    private ProductPicModeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // catid must be present as a Long, or unboxing into the long field fails.
        catId = (Long) intent.getSerializableExtra("catid");
        orderParam = (String) intent.getSerializableExtra("order");

        // 获取handler
        handler = ProductListActivity.handler;

        // The width left after Utils.dip2px(context, 20.0F) is split into three columns. With
        // getWidth 720 and dip2px 40, this gives (720 - 40) / 3 = 226. The result must be
        // positive, or the next line divides by zero.
        itemWidth = (Utils.getWidth(context) - Utils
                .dip2px(context, 20.0F)) / 3;
        // Integer division counts how many item rows fit, then multiplies by three columns. With
        // getHeight 1280, this gives 1280 / 226 = 5 rows, so pageSize is 15. The result is always
        // a multiple of 3.
        pageSize = Utils.getHeight(context) / itemWidth * 3;
        // Computed once here and read back through getImageWidth and getImageSuffix.
        imageWidth = Utils.getSmallWidth(context);
        imageSuffix = Utils.getSmallSuffix(imageWidth);

        super.onCreate(savedInstanceState);
        setContentView(2130903074);

        initViews();

        // 第一个页加载数据
        loadData();
    }

    public void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        refreshView.setRefreshCallback(this);
        refreshView.setRefreshListener(this);

        gridView = (GridView) findViewById(R.id.gridview);

        AdapterView.OnItemClickListener listener = new ProductPicModeItemClickListener(
                this);

        gridView.setOnItemClickListener(listener);
    }

    /**
     * Instance field, so it exists before onCreate calls loadData; one listener serves every page.
     */
    AsyncListener asyncListener = new ProductPicModeDataListener(this);

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadNextPage();
    }

    /**
     * Repeats the current page request with pageNumber unchanged.
     */
    public void reload() {
        loadData();
    }

    @Override
    public void onRefreshed(PullToRefreshView view) {
        resetAndLoad();
    }

    /**
     * With the adapter cleared, the next non-empty page installs a new adapter, replacing the old
     * items.
     */
    private void resetAndLoad() {
        adapter = null;
        pageNumber = 1;
        loadData();
    }

    private void loadNextPage() {
        pageNumber++;
        loadData();
    }

    private void loadData() {
        // Message 0 is sent even when the order check below sends no request.
        handler.sendEmptyMessage(0);
        String order = orderParam;

        // "+field" sorts asc and anything else desc. The first character is always removed to
        // leave the field name.
        if (order != null && !order.equals("")) {
            // 获取第一个字符
            String sign = order.substring(0, 1);

            if (sign.equals("+")) {
                sortOrder = "asc";
            } else {
                sortOrder = "desc";
            }

            sortField = order.substring(1, order.length());
            AsyncDataRequest request = AsyncDataRequest.forCategoryProducts(ApiHostConfig.getCategoryProductsHost(),
                    catId + "", sortField, sortOrder, pageSize
                            + "", pageNumber + "", context);
            request.getAsyncData(asyncListener);
        }
    }

    //转化数据
    private void onDataLoaded(Object result) {
        List<AppTaobaoProduct> initialItems = JsonParser.getSendAdvertiseList(result.toString());

        // A null or empty list counts as no data: if page 4 is empty after a pull from 3,
        // pageNumber returns to 3 and the next pull retries 4.
        if (initialItems != null && initialItems.size() > 0) {
            if (adapter == null) {
                // The adapter gets the activity itself as well as the context, so it can call the
                // static getters for the sizes.
                adapter = new ProductPicModeAdapter(this, context);
                adapter.refresh(initialItems);
                gridView.setAdapter(adapter);
            } else {
                adapter.refresh(initialItems, true);
            }
        } else {
            // 如果没有数据页码要减一
            pageNumber--;
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Static entry point for outside code to deliver a result to the private onDataLoaded.
     */
    public static void handleResultOf(ProductPicModeActivity r, Object result) {
        r.onDataLoaded(result);
    }

    public static ProductPicModeAdapter getAdapter(
            ProductPicModeActivity r) {
        return r.adapter;
    }

    public static Handler getHandler(ProductPicModeActivity r) {
        return r.handler;
    }

    public static Context getContext(ProductPicModeActivity r) {
        return r.context;
    }

    public static int getItemWidth(ProductPicModeActivity r) {
        return r.itemWidth;
    }

    public static int getImageWidth(ProductPicModeActivity r) {
        return r.imageWidth;
    }

    public static String getImageSuffix(ProductPicModeActivity r) {
        return r.imageSuffix;
    }

    public static PullToRefreshView getRefreshView(
            ProductPicModeActivity r) {
        return r.refreshView;
    }

}
