/*
 * A paged coupon list with a custom top bar and no bottom area. Each load runs a CouponListTask,
 * which reaches the list, page, adapter and refresh view through the static helpers. The first
 * page loads on create, onRefresh advances one page, and onRefreshed clears the adapter and
 * reloads page 1.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;

import unnamed.CouponAdapter;
import unnamed.PullToRefreshListener;
import unnamed.PullToRefreshCallback;
import unnamed.CouponListTask;

public class CouponActivity extends TaoBaoActivity implements
		 PullToRefreshListener, PullToRefreshCallback {
	private CouponAdapter couponAdapter;
	private PullToRefreshView refreshView;
	private ListView listView;
	private int page = 1;
	private final int PAGE_SIZE = 10;

	public static ListView getListView(CouponActivity activity) {
		return activity.listView;
	}

	public static int getPage(CouponActivity activity) {
		return activity.page;
	}

	public static CouponAdapter setCouponAdapter(CouponActivity activity,
			CouponAdapter couponAdapter) {
		activity.couponAdapter = couponAdapter;
		return activity.couponAdapter;
	}

	public static CouponAdapter getCouponAdapter(CouponActivity activity) {
		return activity.couponAdapter;
	}

	public static PullToRefreshView getRefreshView(CouponActivity activity) {
		return activity.refreshView;
	}

	@Override
	public View instanceBottom() {
		return null;
	}

	@Override
	public View instanceCenter() {
		View contentView = getInflater().inflate(R.layout.taobao_coupon_list_cover,
				null);
		refreshView = (PullToRefreshView) contentView
				.findViewById(R.id.refresh_root);
		refreshView.setRefreshCallback(this);
		refreshView.setRefreshListener(this);
		listView = (ListView) contentView.findViewById(R.id.list_coupon);
		return contentView;
	}

	@Override
	public View instanceTop() {
		View topView = getInflater().inflate(R.layout.taobao_coupon_list_top, null);
		return topView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCoupons();
	}

	private void loadCoupons() {
		requestCoupons();
	}

	private void requestCoupons() {
		CouponListTask task = new CouponListTask(this);
		task.execute(new Void[0]);
	}

	/**
	 * Prefix decrement returns the new value, so from page 3 this yields 2; it lets another class
	 * undo an advance made by nextPage.
	 */
	public static int decrementPage(CouponActivity activity) {
		return --activity.page;
	}

	@Override
	public void onRefresh(PullToRefreshView root) {
		nextPage();
	}

	/**
	 * page goes up before the task starts, so the task sees the new page number.
	 */
	private void nextPage() {
		page = page + 1;
		requestCoupons();
	}

	@Override
	public void onRefreshed(PullToRefreshView root) {
		resetToFirstPage();
	}

	/**
	 * With the adapter null, getCouponAdapter returns null to the next task, and page 1 is
	 * requested again.
	 */
	private void resetToFirstPage() {
		this.couponAdapter = null;
		page = 1;
		requestCoupons();
	}
}
