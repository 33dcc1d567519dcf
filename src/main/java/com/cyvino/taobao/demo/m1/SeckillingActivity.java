/*
 * Shows a paged grid of seckill products under two tabs, one for the in-progress status and one
 * for the ended status, and loads each page with asynchronous tasks. The activity holds the query
 * state (status, category, page index, page size) together with the adapter and pager. Static
 * accessors expose that state to the list task, handler, timer task and listeners, which read and
 * update it. Switching tabs or pulling to refresh resets or advances the page and starts a new
 * fetch. A Timer started in onCreate fires every second, and onDestroy cancels both it and the
 * adapter's timers.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;
import unnamed.SeckillAdapter;
import unnamed.SeckillLefttimeTask;
import unnamed.SeckillProductListTask;
import unnamed.SeckillingRetryClickListener;
import unnamed.SeckillingHandler;
import unnamed.SeckillingItemClickListener;
import unnamed.SeckillingTimerTask;

public class SeckillingActivity extends TaoBaoActivity implements
		View.OnClickListener, PullToRefreshListener, PullToRefreshCallback {

	/**
	 * Page number sent with each list request, starting at 1. reloadList resets it to 1 and
	 * nextPage raises it by one; decrementPageIndex lowers it by one. For example, a pull from
	 * page 1 requests page 2, and a later decrementPageIndex brings it back to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page size, never changed here; other classes read it through getPageSize.
	 */
	private int pageSize = 8;

	private GridView gridView;

	private LinearLayout emptyLayout;

	private TextView inProgressTab;

	private TextView endedTab;

	private Button retryButton;

	private PullToRefreshView pullToRefreshView;

	private Pager pager;

	private SeckillAdapter adapter;

	private Handler handler;
	private Timer timer;
	private TimerTask refreshTask;

	/**
	 * Status of the selected tab. It starts equal to statusInProgress, so the first load in
	 * onCreate matches the default tab. Other classes read it through getStatus.
	 */
	private String status = "jinxingzhong";

	private String category = "seckill";

	private final String statusInProgress = "jinxingzhong";

	private final String statusEnded = "yiguoqi";

	/**
	 * Each call starts a fresh SeckillProductListTask; nothing here waits for or cancels one that
	 * is already running.
	 */
	private void loadData() {
		fetchData();
	}

	private void fetchData() {
		new SeckillProductListTask(this).execute();
	}

	/**
	 * Reached from other classes through the static requestLeftTime wrapper, with the given appId
	 * passed as the task's argument.
	 */
	private void requestLeftTime(String appId) {
		new SeckillLefttimeTask(this).execute(appId);
	}

	/**
	 * Both tab methods show the list, hide the empty layout, and give the chosen tab orange with
	 * white text while greying the other. They then set status and reload from page 1.
	 */
	private void showInProgressTab() {
		pullToRefreshView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		inProgressTab.setBackgroundColor(getResources().getColor(
				R.color.ui_orange));
		inProgressTab.setTextColor(getResources().getColor(R.color.ui_white));
		endedTab.setBackgroundColor(getResources()
				.getColor(R.color.ui_bg_gray));
		endedTab.setTextColor(getResources().getColor(R.color.ui_gray));

		// Set before reloadList, so any read of getStatus during the new fetch returns this tab's
		// value.
		status = statusInProgress;

		reloadList();
	}

	private void showEndedTab() {
		pullToRefreshView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		endedTab.setBackgroundColor(getResources().getColor(R.color.ui_orange));
		endedTab.setTextColor(getResources().getColor(R.color.ui_white));
		inProgressTab.setBackgroundColor(getResources().getColor(
				R.color.ui_bg_gray));
		inProgressTab.setTextColor(getResources().getColor(R.color.ui_gray));

		status = statusEnded;

		reloadList();
	}

	/**
	 * The adapter's timers are cancelled before its items are removed, so no timer keeps running
	 * for rows that are gone. The adapter is null until setAdapter is first called; in that case
	 * only the page reset and fetch run.
	 */
	private void reloadList() {
		if (adapter != null) {
			adapter.cancelTimers();
			adapter.removeAllItems();
		}

		pageIndex = 1;
		loadData();
	}

	/**
	 * Keeps the current items and asks for the following page, for example 3 becomes 4. No upper
	 * bound is checked here.
	 */
	private void nextPage() {
		pageIndex++;
		loadData();
	}

	private void openProductInfo(String numIid) {
		startOtherActivity(ProductInfoActivity.newIntent(context, numIid));
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 继承父类方法
	@Override
	public View instanceBottom() {
		return null;
	}

	@Override
	public View instanceCenter() {
		// Registers this activity as both the refresh callback and the refresh listener of the
		// pull view. The tab clicks come back to onClick, while item and retry clicks go to
		// listener classes that hold this activity.
		View view = getInflater().inflate(R.layout.seckilling, null);
		gridView = (GridView) view.findViewById(R.id.gridview);
		retryButton = (Button) view.findViewById(R.id.btn_retry);
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptylayout);
		pullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.root_view);
		pullToRefreshView.setRefreshCallback(this);
		pullToRefreshView.setRefreshListener(this);
		inProgressTab = (TextView) view.findViewById(R.id.tab_inprogress);
		endedTab = (TextView) view.findViewById(R.id.tab_ended);

		inProgressTab.setOnClickListener(this);
		endedTab.setOnClickListener(this);

		gridView.setOnItemClickListener(new SeckillingItemClickListener(this));
		retryButton.setOnClickListener(new SeckillingRetryClickListener(this));
		return view;
	}

	@Override
	public View instanceTop() {
		return getInflater().inflate(R.layout.v3_top_common, null);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 继承下拉刷新接口方法
	@Override
	public void onRefresh(PullToRefreshView view) {
		// A pull appends rather than reloads: the adapter's items stay and only pageIndex rises.
		nextPage();
	}

	@Override
	public void onRefreshed(PullToRefreshView view) {
		// Unlike onRefresh, this clears the list and restarts from page 1 with the current status.
		reloadList();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 继承OnClickListener方法
	@Override
	public void onClick(View view) {
		// Only the two tab ids are handled; clicks from any other view are ignored.
		switch (view.getId()) {
		case R.id.tab_inprogress:
			showInProgressTab();
			break;
		case R.id.tab_ended:
			showEndedTab();
			break;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 继承Activity方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// First load uses the default status and page 1.
		loadData();

		// 启动定时刷新
		timer = new Timer();
		handler = new SeckillingHandler(this);
		refreshTask = new SeckillingTimerTask(this);
		// The first run comes after 1000 ms and then repeats every 1000 ms on the Timer's own
		// thread, not the UI thread.
		timer.schedule(refreshTask, 1000, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 清除计时器
		if (adapter != null) {
			adapter.cancelTimers();
		}
		
		// 停止定时刷新
		if (timer != null) {
			// Stops all future runs of refreshTask; the Timer cannot be reused afterwards.
			timer.cancel();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 供其它类调用的方法
	public static Handler getHandler(SeckillingActivity seckillingActivity) {
		// The static methods below take the activity as an explicit argument, letting other
		// classes read and change its private state.
		return seckillingActivity.handler;
	}

	public static LinearLayout getEmptyLayout(
			SeckillingActivity seckillingActivity) {
		return seckillingActivity.emptyLayout;
	}

	public static PullToRefreshView getPullToRefreshView(
			SeckillingActivity seckillingActivity) {
		return seckillingActivity.pullToRefreshView;
	}

	public static String getStatus(SeckillingActivity seckillingActivity) {
		return seckillingActivity.status;
	}

	public static int getPageIndex(SeckillingActivity seckillingActivity) {
		return seckillingActivity.pageIndex;
	}

	public static int getPageSize(SeckillingActivity seckillingActivity) {
		return seckillingActivity.pageSize;
	}

	public static String getCategory(SeckillingActivity seckillingActivity) {
		return seckillingActivity.category;
	}

	public static GridView getGridView(SeckillingActivity seckillingActivity) {
		return seckillingActivity.gridView;
	}

	public static SeckillAdapter setAdapter(SeckillingActivity seckillingActivity,
			SeckillAdapter adapter) {
		// Returns the adapter it stored so the caller can use it in the same expression.
		seckillingActivity.adapter = adapter;
		return adapter;
	}

	public static SeckillAdapter getAdapter(SeckillingActivity seckillingActivity) {
		return seckillingActivity.adapter;
	}

	public static void showEndedTab(SeckillingActivity seckillingActivity) {
		seckillingActivity.showEndedTab();
	}

	public static void openProductInfo(SeckillingActivity seckillingActivity,
			String numIid) {
		seckillingActivity.openProductInfo(numIid);
	}

	public static void requestLeftTime(SeckillingActivity seckillingActivity,
			String appId) {
		seckillingActivity.requestLeftTime(appId);
	}

	public static Pager setPager(SeckillingActivity seckillingActivity, Pager pager) {
		seckillingActivity.pager = pager;
		return pager;
	}

	public static Pager getPager(SeckillingActivity seckillingActivity) {
		return seckillingActivity.pager;
	}

	public static int decrementPageIndex(
			SeckillingActivity seckillingActivity) {
		// Returns the lowered value, for example 3 becomes 2.
		return --seckillingActivity.pageIndex;
	}
}
