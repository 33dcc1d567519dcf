/*
 * Pages products for one union id and type into a grid inside a pull-to-refresh view, and runs as
 * the picture-mode child of ProductListActivity2. onCreate reads the unionid and uniontype extras
 * and copies ProductListActivity2.mainHandler. It then sizes the grid items and the page from the
 * screen values in Utils and requests page 1 through AsyncDataRequest.forUnionProducts. Results
 * return via handleResultOf to onDataLoaded, which creates or feeds the adapter. The static
 * getters let outside code read the sizes and other private state.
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
import unnamed.ProductPicMode2Adapter;
import unnamed.ProductPicMode2DataListener;
import unnamed.ProductPicMode2ItemClickListener;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class ProductPicModeActivity2 extends Activity implements
        PullToRefreshListener, PullToRefreshCallback {
    private String unionId;
    private String unionType;

    private Handler handler;

    private int pageNumber = 1;
    /**
     * The 10 is replaced in onCreate before any request is made.
     */
    private int pageSize = 10;

    private Context context;

    private PullToRefreshView refreshView;
    private int itemWidth;
    private int imageWidth;
    private String imageSuffix;
    private GridView gridView;

    private ProductPicMode2Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        unionId = (String) intent.getSerializableExtra("unionid");
        unionType = (String) intent.getSerializableExtra("uniontype");

        // 获取handler
        handler = ProductListActivity2.mainHandler;

        // Three columns share the width left after Utils.dip2px(context, 20.0F). With getWidth
        // 1080 and dip2px 60, this gives (1080 - 60) / 3 = 340. The result must be above zero, or
        // the next line divides by zero.
        itemWidth = (Utils.getWidth(context) - Utils
                .dip2px(context, 20.0F)) / 3;
        // Rows that fit the height times three columns. With getHeight 1920, this gives 1920 / 340
        // = 5 rows, so pageSize is 15.
        pageSize = Utils.getHeight(context) / itemWidth * 3;
        imageWidth = Utils.getSmallWidth(context);
        imageSuffix = Utils.getSmallSuffix(imageWidth);

        super.onCreate(savedInstanceState);
        setContentView(2130903074);

        initViews();

        // 第一个页加载数据
        loadData();
    }

    public void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        refreshView.setRefreshCallback(this);
        refreshView.setRefreshListener(this);

        AdapterView.OnItemClickListener listener = new ProductPicMode2ItemClickListener(this);

        gridView.setOnItemClickListener(listener);
    }

    /**
     * Exists before onCreate calls loadData, and the same listener serves every page.
     */
    AsyncListener asyncListener = new ProductPicMode2DataListener(this);

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadNextPage();
    }

    @Override
    public void onRefreshed(PullToRefreshView view) {
        resetAndLoad();
    }

    /**
     * Clearing the adapter makes the next non-empty page install a new adapter instead of adding
     * to the old items.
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
        handler.sendEmptyMessage(0);

        // unionId must be a decimal integer string; a null or non-numeric id makes Integer.valueOf
        // throw NumberFormatException.
        AsyncDataRequest request = AsyncDataRequest.forUnionProducts(ApiHostConfig
                .getUnionProductsHost(), Integer
                .valueOf(unionId).intValue(), unionType, pageSize + "",
                pageNumber + "", context);

        request.getAsyncData(asyncListener);
    }

    // 转化数据
    private void onDataLoaded(Object result) {
        List<AppTaobaoProduct> initialItems = JsonParser.getSendAdvertiseList(result
                .toString());

        // A null or empty list counts as no data. pageNumber steps back so the next pull asks for
        // the same page again, for example 4 after 4 came back empty.
        if (initialItems != null && initialItems.size() > 0) {
            if (adapter == null) {
                // The adapter receives this activity so it can read the item and image sizes
                // through the static getters.
                adapter = new ProductPicMode2Adapter(this, context);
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
     * Static entry point for outside code to pass a result into the private onDataLoaded.
     */
    public static void handleResultOf(ProductPicModeActivity2 r, Object result) {
        r.onDataLoaded(result);
    }

    public static ProductPicMode2Adapter getAdapter(
            ProductPicModeActivity2 r) {
        return r.adapter;
    }

    public static Handler getHandler(ProductPicModeActivity2 r) {
        return r.handler;
    }

    public static Context getContext(ProductPicModeActivity2 r) {
        return r.context;
    }

    /**
     * Values fixed in onCreate, exposed for code outside the class.
     */
    public static int getItemWidth(ProductPicModeActivity2 r) {
        return r.itemWidth;
    }

    public static int getImageWidth(ProductPicModeActivity2 r) {
        return r.imageWidth;
    }

    public static String getImageSuffix(ProductPicModeActivity2 r) {
        return r.imageSuffix;
    }

    public static PullToRefreshView getRefreshView(
            ProductPicModeActivity2 r) {
        return r.refreshView;
    }
}
