/*
 * Shows a keyword search result list that grows page by page. The keyword comes from the launching
 * intent, and each load runs a ProductLoadTask that reads page, pageSize and keyword through the
 * static accessors and writes the products, pager and adapter back through the setters. The
 * pull-to-refresh view calls onRefresh to fetch the next page and onRefreshed to start again from
 * page 1. Without a keyword no task runs and a toast asks for one.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.ui.ActionBar2;
import com.cyvino.taobao.demo.m1.ui.ActionBar2.ActionBarStyle;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarRightClickListener;
import unnamed.IntentExtras;
import unnamed.ProductGridAdapter2;
import unnamed.ProductListItemClickListener;
import unnamed.ProductLoadTask;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class NavHomeProductListActivity extends TaoBaoActivity implements
		PullToRefreshListener ,PullToRefreshCallback{
	private ProductGridAdapter2 listAdapter;
	private ListView productListView; 
	private String keyword;
	private String tag = "ProductListActivity";
	private List<AppTaobaoProduct> products = new ArrayList<AppTaobaoProduct>();
	private PullToRefreshView refreshView;
	private ActionBar2 actionBar;
	private Pager pager;
	/**
	 * 1-based page number; loadNextPage raises it before loading and decrementPage lets a caller
	 * step it back.
	 */
	private int page = 1;
	/**
	 * Page size 20, read by the load task through getPageSize.
	 */
	private int pageSize = 20;

	public static Pager setPager(NavHomeProductListActivity activity, Pager pager) {
		activity.pager = pager;
		return pager;
	}

	public static List setProducts(NavHomeProductListActivity activity, List products) {
		activity.products = products;
		return products;
	}

	public static ProductGridAdapter2 getListAdapter(NavHomeProductListActivity activity) {
		return activity.listAdapter;
	}

	public static ProductGridAdapter2 setListAdapter(NavHomeProductListActivity activity, ProductGridAdapter2 listAdapter) {
		activity.listAdapter = listAdapter;
		return listAdapter;
	}

	public static List getProducts(NavHomeProductListActivity activity) {
		return activity.products;
	}

	public static ListView getProductListView(NavHomeProductListActivity activity) {
		return activity.productListView;
	}

	/**
	 * Pre-decrement, so the new value is returned: page 3 becomes and returns 2.
	 */
	public static int decrementPage(NavHomeProductListActivity activity) {
		return --activity.page;
	}

	public static PullToRefreshView getRefreshView(NavHomeProductListActivity activity) {
		return activity.refreshView;
	}

	public static int getPage(NavHomeProductListActivity activity) {
		return activity.page;
	}

	public static int getPageSize(NavHomeProductListActivity activity) {
		return activity.pageSize;
	}

	public static String getKeyword(NavHomeProductListActivity activity) {
		return activity.keyword;
	}

	public static Pager getPager(NavHomeProductListActivity activity) {
		return activity.pager;
	}

	/**
	 * This callback loads the next page, e.g. page 1 to 2, rather than reloading.
	 */
	@Override
	public void onRefresh(PullToRefreshView view) {
		loadNextPage();
	}

	/**
	 * This callback restarts from page 1.
	 */
	@Override
	public void onRefreshed(PullToRefreshView view) {
		resetAndLoad();
	}

	/**
	 * The adapter is cleared and page set to 1 before loading, so the task runs with page 1 and no
	 * adapter; the products list itself is not cleared here.
	 */
	private void resetAndLoad() {
		listAdapter = null;
		page = 1;
		loadProducts();
	}

	/**
	 * The page is raised even when loadProducts then finds no keyword and loads nothing.
	 */
	private void loadNextPage() {
		page++;
		loadProducts();
	}

	/**
	 * Only a non-null keyword starts a task, and each call starts a new one.
	 */
	private void loadProducts() {
		if (keyword != null) {
			ProductLoadTask loadTask = new ProductLoadTask(this, null);
			loadTask.execute();
		} else {
			toastshow(getString(R.string.set_search_keyword));
		}
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.nav_activity_product_list_center, null);
		refreshView = (PullToRefreshView) view.findViewById(R.id.nav_product_list_refresh_view);
		refreshView.setRefreshCallback(this);
		refreshView.setRefreshListener(this);
		productListView = (ListView) view.findViewById(R.id.nav_product_list_list);
		productListView.setOnItemClickListener(new ProductListItemClickListener(this));
		return view;
	}

	@Override
	public View instanceTop() {
		actionBar = new ActionBar2(this, ActionBarStyle.TITLE_AND_RIGHT_BTN);
		actionBar.setTitle(R.string.app_product_list);
		actionBar.getRightButton().setOnClickListener(new ActionBarRightClickListener(this));
		return actionBar.getRootView();
	}

	/**
	 * keyword is read before super.onCreate, and the first load starts after super.onCreate
	 * returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		keyword = getIntent().getStringExtra(IntentExtras.KEYWORD);
		super.onCreate(savedInstanceState);
		loadProducts();
	}
}
