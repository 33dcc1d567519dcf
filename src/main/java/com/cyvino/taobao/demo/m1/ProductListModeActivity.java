/*
 * Loads products of one category a page at a time and shows them in a list inside a
 * pull-to-refresh view. onCreate reads the category id and sort order, takes the static handler
 * from ProductListActivity, builds the views and requests page 1. Each request goes through
 * AsyncDataRequest with asyncListener. The result comes back through handleResultOf into
 * onDataLoaded, which either creates the adapter or feeds the existing one. The refresh callbacks
 * either advance one page or reset to page 1, and the static getters let outside code read private
 * state.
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
import unnamed.ModeListItemClickListener;
import unnamed.ModeListStateListener;
import unnamed.ProductGridAdapter2;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class ProductListModeActivity extends Activity implements
        PullToRefreshListener, PullToRefreshCallback {
    private long catId;
    private String orderParam;

    private PullToRefreshView refreshView;
    private ListView listView;
    private Handler handler;

    private String tag = "ProductListActivity";
    private int pageNumber = 1;
    private int pageSize = 10;
    private String sortField;
    private String sortOrder;
    private Context context;

    private ProductGridAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // catid must be present as a Long; a missing extra fails when it is unboxed into the long
        // field.
        catId = (Long) intent.getSerializableExtra("catid");
        orderParam = (String) intent.getSerializableExtra("order");

        // 获取handler
        handler = ProductListActivity.handler;

        // By this point handler must already hold ProductListActivity.handler, because loadData
        // sends to it straight away.
        super.onCreate(savedInstanceState);
        setContentView(2130903073);

        initViews();

        // 第一个页加载数据
        loadData();
    }

    public void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        refreshView.setRefreshCallback(this);
        refreshView.setRefreshListener(this);

        listView = (ListView) findViewById(R.id.goods);

        AdapterView.OnItemClickListener listener = new ModeListItemClickListener(this);

        listView.setOnItemClickListener(listener);
    }

    /**
     * Created along with the instance, so it already exists when onCreate calls loadData; the same
     * listener serves every page.
     */
    AsyncListener asyncListener = new ModeListStateListener(this);

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadNextPage();
    }

    /**
     * Repeats the request for the current page without changing pageNumber.
     */
    public void reload() {
        loadData();
    }

    @Override
    public void onRefreshed(PullToRefreshView view) {
        resetAndLoad();
    }

    /**
     * Clearing the adapter makes the next non-empty result build and install a new adapter,
     * replacing the old rows.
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
        // Message 0 reaches the handler before every attempt, even when the order check below
        // sends no request.
        handler.sendEmptyMessage(0);
        String order = orderParam;

        // The order is a sign followed by a field: "+price" gives asc on price and "-price" gives
        // desc on price. Any first character other than + means desc, and the first character is
        // always dropped.
        if (order != null && !order.equals("")) {
            // 获取第一个字符
            String sign = order.substring(0, 1);

            if (sign.equals("+")) {
                sortOrder = "asc";
            } else {
                sortOrder = "desc";
            }

            sortField = order.substring(1, order.length());

            // Every number travels as a string; pageSize stays at 10 for every request.
            AsyncDataRequest request = AsyncDataRequest.forCategoryProducts(ApiHostConfig.getCategoryProductsHost(),
                    catId + "", sortField, sortOrder,
                    pageSize + "", pageNumber + "", this);
            request.getAsyncData(asyncListener);
        }
    }

    //回来的数据转化
    private void onDataLoaded(Object result) {
        // result must not be null, since toString is called on it.
        List<AppTaobaoProduct> initialItems = JsonParser.getSendAdvertiseList(result
                .toString());

        // A null or empty list counts as no data. If a pull moves the page from 3 to 4 and page 4
        // is empty, pageNumber drops back to 3, so the next pull asks for 4 again. An empty page 1
        // leaves 0, and the next pull asks for 1.
        if (initialItems != null && initialItems.size() > 0) {
            // A null adapter means this is page 1 or the first page after a reset.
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
     * Static entry point for outside code to hand a finished result to the private onDataLoaded.
     */
    public static void handleResultOf(ProductListModeActivity r, Object result) {
        r.onDataLoaded(result);
    }

    public static ProductGridAdapter2 getAdapter(
            ProductListModeActivity r) {
        return r.adapter;
    }

    public static Handler getHandler(ProductListModeActivity r) {
        return r.handler;
    }

    public static Context getContext(ProductListModeActivity r) {
        return r.context;
    }

    public static PullToRefreshView getRefreshView(
            ProductListModeActivity r) {
        return r.refreshView;
    }

}
