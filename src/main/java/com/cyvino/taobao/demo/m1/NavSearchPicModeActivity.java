/*
 * Shows paged search results in a picture grid inside a pull-to-refresh view. Both the item width
 * and the page size are derived from the screen size. onCreate computes the grid and thumbnail
 * sizes, reads the search word and sort order from the intent, and takes NavSearchActivity's
 * handler. It sends the first request only when a search word is present. Pull callbacks either
 * advance the page or reset to page one. The asynchronous listener returns responses through the
 * static handleResult, which fills the adapter or steps the page back on an empty result. Static
 * getters expose the computed sizes and state to the adapter and listener classes.
 */
package com.cyvino.taobao.demo.m1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.google.chinese.ly.util.Utils;
import com.ixrivan.ui.asyncdata.AsyncListener;

import java.util.List;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.NavSearchPicModeItemClickListener;
import unnamed.NavSearchPicModeLoadListener;
import unnamed.NavSearchPicModeAdapter;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class NavSearchPicModeActivity extends Activity implements PullToRefreshListener, PullToRefreshCallback{
	
	private String searchWord;
	private GridView gridView;
	private NavSearchPicModeAdapter adapter;
	private String tag = "ProductListActivity";
	private Handler handler;
	//搜索服务端
	private String order;
	private String sortField;//排序字段 
	private String orderDirection;
	
	private PullToRefreshView refreshView;
	
	//分页
	private int page = 1;
	/**
	 * Overwritten in onCreate with a screen-based value, so 12 only holds until then.
	 */
	private int pageSize = 12;
	
	private int itemWidth;
	private int smallWidth;
	private String smallSuffix;
	private Context context;
	
	//回调函数
	AsyncListener asyncListener = new NavSearchPicModeLoadListener(NavSearchPicModeActivity.this);
	/**------------
	 * UI sector
	 --------------*/
	
	public void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setRefreshCallback(this);
		refreshView.setRefreshListener(this);
		
		// The grid is looked up by a numeric resource id rather than an R constant.
		gridView = (GridView) findViewById(2131492992);
		gridView.setOnItemClickListener(new NavSearchPicModeItemClickListener(NavSearchPicModeActivity.this));
	}

	/**------------
	 * Service sector
	 --------------*/
	
	private void loadSearchData() {
		// Message 0 is sent on every call, including when a missing order means no request
		// follows.
		handler.sendEmptyMessage(0);
		// order is the sort field prefixed with "+" (ascending) or "-" (descending)
		if(order != null && !order.equals("")) {
			if(order.substring(0,1).equals("+")) {
				orderDirection = "asc";
			}else {
				orderDirection = "desc";
			}
			sortField = order.substring(1,order.length());
			AsyncDataRequest.createSearchRequest(ApiHostConfig.getSearchUrl(), searchWord, sortField, orderDirection, "" + pageSize, "" + page, NavSearchPicModeActivity.this).getAsyncData(asyncListener);
		}
	}
	
	/**
	 * Public way to repeat the request for the current page without changing the page number or
	 * the adapter.
	 */
	public void reloadData() {
		loadSearchData();
	}
	
	private void loadNextPage() {
		page++;
		loadSearchData();
	}
	
	private void resetAndLoad() {
		// A null adapter makes showSearchResult create a fresh one and attach it to the grid.
		adapter = null;
		page = 1;
		loadSearchData();
	}
	
	private void showSearchResult(Object result) {
		// Parsed with getSendAdvertiseList, whereas the list mode activity uses getSearchProduct.
		List<AppTaobaoProduct> resultList = JsonParser.getSendAdvertiseList(result.toString());
		if(resultList!=null&&resultList.size()>0) {
			if(adapter==null) {
				adapter = new NavSearchPicModeAdapter(NavSearchPicModeActivity.this,context);
				adapter.refresh(resultList);
				gridView.setAdapter(adapter);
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
		resetAndLoad();
	}

	
	
	/**------------
	 * Activity
	 --------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = NavSearchPicModeActivity.this;
		searchWord = (String) getIntent().getSerializableExtra("searchword");
		order = (String) getIntent().getSerializableExtra("order");
		// loadSearchData sends to this handler, so NavSearchActivity.sHandler must be set before
		// this activity is created.
		handler = NavSearchActivity.sHandler;
		// Example: a 1080px-wide screen where 20dp equals 60px gives itemWidth (1080 - 60) / 3 =
		// 340.
		itemWidth = (Utils.getWidth(context)-Utils.dip2px(context, 20))/3;
		// Rows that fit in the screen height, times three per row. Height 1920 with itemWidth 340
		// gives 1920 / 340 = 5, so pageSize is 15. Integer division happens before the
		// multiplication.
		pageSize = Utils.getHeight(context)/itemWidth*3;
		// The thumbnail width and its matching suffix come from Utils and are read back through
		// the static getters below.
		smallWidth = Utils.getSmallWidth(context);
		smallSuffix = Utils.getSmallSuffix(smallWidth);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_search_pic_mode_activity);
		
		initViews();
		
		// With no search word nothing is requested and the grid stays empty.
		if(searchWord != null) {
			loadSearchData();
		}
	}
	
	/**------------
	 * static and others
	 --------------*/
	public static PullToRefreshView getRefreshView(NavSearchPicModeActivity activity) {
		return activity.refreshView;
	}
	
	/**
	 * Entry point for the asynchronous listener; the response is parsed from its toString form.
	 */
	public static void handleResult(NavSearchPicModeActivity activity, Object result) {
		activity.showSearchResult(result);
	}
	
	public static Handler getHandler(NavSearchPicModeActivity activity) {
		return activity.handler;
	}
	
	public static NavSearchPicModeAdapter getAdapter(NavSearchPicModeActivity activity) {
		return activity.adapter;
	}
	
	public static Context getContext(NavSearchPicModeActivity activity) {
		return activity.context;
	}
	
	public static int getSmallWidth(NavSearchPicModeActivity activity) {
		return activity.smallWidth;
	}
	
	public static int getItemWidth(NavSearchPicModeActivity activity) {
		return activity.itemWidth;
	}
	
	public static String getSmallSuffix(NavSearchPicModeActivity activity) {
		return activity.smallSuffix;
	}
	
}
