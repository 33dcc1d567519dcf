/*
 * Shows paged search results in a list inside a pull-to-refresh view. onCreate reads the search
 * word and sort order from the launching intent and takes the handler that NavSearchActivity
 * exposes. If a search word is present, it then sends the first request. A pull either asks for
 * the next page or resets to page one. The asynchronous listener hands each response back through
 * the static handleResult. That call fills or refreshes the adapter, or steps the page counter
 * back when the page is empty. The static getters let the listener classes built with this
 * activity read its private state.
 */
package com.cyvino.taobao.demo.m1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.ixrivan.ui.asyncdata.AsyncListener;

import java.util.List;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.NavSearchListModeItemClickListener;
import unnamed.NavSearchListModeLoadListener;
import unnamed.ProductGridAdapter2;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class NavSearchListModeActivity extends Activity implements PullToRefreshListener, PullToRefreshCallback{
	
	private String searchWord;
	private ListView listView;
	private ProductGridAdapter2 adapter;
	private String tag = "SearchProductListActivity";
	private Handler handler;
	//搜索服务端
	private String order;
	private String orderField;
	private String orderDirection;
	
	//分页
	private int page = 1;
	private long pageSize = 10;
	
	private PullToRefreshView refreshView;
	private Context context;
	
	//回调函数
	AsyncListener asyncListener = new NavSearchListModeLoadListener(NavSearchListModeActivity.this);
	
	/**------------
	 * UI sector
	 --------------*/
	
	public void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setRefreshCallback(this);
		refreshView.setRefreshListener(this);
		
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new NavSearchListModeItemClickListener(NavSearchListModeActivity.this));
	}

	/**------------
	 * Service sector
	 --------------*/
	
	private void loadSearchData() {
		// Message 0 goes to the shared handler on each call, even when no request follows because
		// order is null or empty.
		handler.sendEmptyMessage(0);
		// order is the sort field prefixed with "+" (ascending) or "-" (descending)
		if(order != null && !order.equals("")) {
			if(order.substring(0,1).equals("+")) {
				orderDirection = "asc";
			}else {
				orderDirection = "desc";
			}
			orderField = order.substring(1,order.length());
			// Page size and page number are sent as decimal strings. The response arrives later at
			// asyncListener, which routes it to handleResult.
			AsyncDataRequest.createSearchRequest(ApiHostConfig.getSearchUrl(), searchWord, orderField, orderDirection, "" + pageSize, "" + page, NavSearchListModeActivity.this).getAsyncData(asyncListener);
		}
	}
	
	private void loadNextPage() {
		page++;
		loadSearchData();
	}
	
	private void resetAndLoad() {
		// Clearing the adapter makes showSearchResult build a new one and set it on the list,
		// instead of refreshing the old rows.
		adapter = null;
		page = 1;
		loadSearchData();
	}
	
	private void showSearchResult(Object result) {
		List<AppTaobaoProduct> resultList = JsonParser.getSearchProduct(result.toString());
		if(resultList!=null&&resultList.size()>0) {
			if(adapter==null) {
				adapter = new ProductGridAdapter2(context);
				adapter.refresh(resultList);
				listView.setAdapter(adapter);
			}else {
				// An existing adapter receives the new page through refresh with true as the
				// second argument.
				adapter.refresh(resultList, true);
			}
			
		}else {
			page--; //撤销翻页
			
			handler.sendEmptyMessage(2);
		}
		
	}
	/**------------
	 * Call Back
	 --------------*/

	@Override
	public void onRefresh(PullToRefreshView view) {
		loadNextPage();
	}

	@Override
	public void onRefreshed(PullToRefreshView view) {
		// A finished pull restarts from page one, while onRefresh above advances a page.
		resetAndLoad();
	}

	
	
	/**------------
	 * Activity
	 --------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = NavSearchListModeActivity.this;
		searchWord = (String) getIntent().getSerializableExtra("searchword");
		order = (String) getIntent().getSerializableExtra("order");
		// loadSearchData sends to this handler, so NavSearchActivity.sHandler must be set before
		// this activity is created.
		handler = NavSearchActivity.sHandler;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_search_list_mode_activity);
		
		initViews();
		
		// Without a search word no request is made and the list stays empty.
		if(searchWord != null) {
			loadSearchData();
		}
	}
	
	/**------------
	 * static and others
	 --------------*/
	public static PullToRefreshView getRefreshView(NavSearchListModeActivity activity) {
		return activity.refreshView;
	}
	
	/**
	 * Entry point for the asynchronous listener; the response object is parsed from its toString
	 * form.
	 */
	public static void handleResult(NavSearchListModeActivity activity, Object result) {
		activity.showSearchResult(result);
	}
	
	public static Handler getHandler(NavSearchListModeActivity activity) {
		return activity.handler;
	}
	
	public static ProductGridAdapter2 getAdapter(NavSearchListModeActivity activity) {
		return activity.adapter;
	}
	
	public static Context getContext(NavSearchListModeActivity activity) {
		return activity.context;
	}
	
}
