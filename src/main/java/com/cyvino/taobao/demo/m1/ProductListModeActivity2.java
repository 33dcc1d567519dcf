/*
 * Pages products for one union id and type into a list inside a pull-to-refresh view, and runs as
 * the list-mode child that ProductListActivity2 starts. onCreate reads the unionid and uniontype
 * extras, copies ProductListActivity2.mainHandler and requests page 1 through
 * AsyncDataRequest.forUnionProducts. Results return via handleResultOf to onDataLoaded. That
 * method builds the adapter for a first page, passes later pages to the existing adapter, and
 * steps pageNumber back when a page is empty.
 */
package com.cyvino.taobao.demo.m1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.ixrivan.ui.asyncdata.AsyncListener;

import java.util.List;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.ProductGridAdapter2;
import unnamed.ProductListMode2DataListener;
import unnamed.ProductListMode2ItemClickListener;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class ProductListModeActivity2 extends Activity implements PullToRefreshListener, PullToRefreshCallback {
    private String unionType;
    private String unionId;

    private PullToRefreshView refreshView;
    private ListView listView;
    private Handler handler;

    private int pageNumber = 1;
    private int pageSize = 10;
    private Context context;

    private ProductGridAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        unionId = (String) intent.getSerializableExtra("unionid");
        unionType = (String) intent.getSerializableExtra("uniontype");

        // 获取handler
        handler = ProductListActivity2.mainHandler;

        // handler now holds ProductListActivity2.mainHandler, which the host sets before starting
        // this child; every loadData sends to it.
        super.onCreate(savedInstanceState);
        setContentView(2130903073);

        initViews();

        // 第一个页加载数据
        loadData();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.goods);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        refreshView.setRefreshCallback(this);
        refreshView.setRefreshListener(this);

        AdapterView.OnItemClickListener listener = new ProductListMode2ItemClickListener(
                this);

        listView.setOnItemClickListener(listener);
    }

    /**
     * Exists before onCreate runs, so the first loadData can already pass it to the request.
     */
    AsyncListener asyncListener = new ProductListMode2DataListener(this);

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadNextPage();
    }

    @Override
    public void onRefreshed(PullToRefreshView view) {
        resetAndLoad();
    }

    /**
     * Dropping the adapter makes the next non-empty page build and install a fresh one instead of
     * adding to the old rows.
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
        // Unlike the category version, a request always follows message 0.
        handler.sendEmptyMessage(0);

        // unionId must be a decimal integer string; a null or non-numeric id makes Integer.valueOf
        // throw NumberFormatException.
        AsyncDataRequest request = AsyncDataRequest.forUnionProducts(ApiHostConfig
                .getUnionProductsHost(), Integer
                .valueOf(unionId).intValue(), unionType, pageSize + "",
                pageNumber + "", context);

        request.getAsyncData(asyncListener);
    }

    // 回来的数据转化
    private void onDataLoaded(Object result) {
        List<AppTaobaoProduct> initialItems = JsonParser.getSendAdvertiseList(result
                .toString());

        // A null or empty list counts as no data: page 5 coming back empty puts pageNumber back to
        // 4, so the next pull asks for 5 again.
        if (initialItems != null && initialItems.size() > 0) {
            // A null adapter means a first page or the first page after a reset.
            if (adapter == null) {
                adapter = new ProductGridAdapter2(context);
                adapter.refresh(initialItems);
                listView.setAdapter(adapter);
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
     * Static entry point for outside code to pass a finished result into the private onDataLoaded.
     */
    public static void handleResultOf(ProductListModeActivity2 r, Object result) {
        r.onDataLoaded(result);
    }

    public static ProductGridAdapter2 getAdapter(
            ProductListModeActivity2 r) {
        return r.adapter;
    }

    public static Handler getHandler(ProductListModeActivity2 r) {
        return r.handler;
    }

    public static Context getContext(ProductListModeActivity2 r) {
        return r.context;
    }

    public static PullToRefreshView getRefreshView(
            ProductListModeActivity2 r) {
        return r.refreshView;
    }
}
