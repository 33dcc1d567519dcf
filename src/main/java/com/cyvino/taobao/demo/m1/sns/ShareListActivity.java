/*
 * Shows a paged list of shared items of type "share", requesting pageSize entries per page.
 * loadPage shows a loading dialog and starts an asynchronous request whose result goes to
 * dataListener. handleResult is the entry point that passes a result to handleData, which parses
 * the JSON and either creates the adapter or adds to it. nextPage advances the page for outside
 * callers. A restart resets to page 1 and loads again.
 */
package com.cyvino.taobao.demo.m1.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.ixrivan.ui.asyncdata.AsyncListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicFeedAdapter;
import unnamed.AsyncDataRequest;
import unnamed.ShareListHandler;
import unnamed.ShareDataListener;
import unnamed.ShareListNextPageClickListener;
import unnamed.EmptyItemClickListener;
import unnamed.ShareListExitListener;
import unnamed.EmptyDialogClickListener2;
import unnamed.ApiHostConfig;

/**
 * 列表 Activity
 *
 * @package com.cyvino.taobao.demo.m1.sns
 */
public class ShareListActivity extends Activity {

	// 数据域
	private List<AppDynamicinfo> dynamics = new ArrayList<AppDynamicinfo>();
	/**
	 * 1-based page number sent with each request. handleData decrements it when a page comes back
	 * empty, so the next request asks for the same number again.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Feed type sent with the request; a subclass can change it because the field is protected.
	 */
	protected String shareType = "share";

	// ui域
	protected Dialog loadingDialog;
	protected AlertDialog errorDialog;

	private Activity activity;
	private Handler handler;
	private ListView listView;
	private View footerView;
	private DynamicFeedAdapter adapter;

	AsyncListener dataListener = new ShareDataListener(this);

	public static Activity getActivity(final ShareListActivity activity) {
		return activity.activity;
	}

	public static void handleResult(final ShareListActivity activity, final Object result) {
		activity.handleData(result);
	}

	/**
	 * The first non-empty page replaces dynamics and creates the adapter, and later pages go to
	 * refresh(pageItems, true). For example, if page 3 returns no items, page drops back to 2 and
	 * a "no more" toast appears.
	 */
	private void handleData(final Object result) {
		final List<AppDynamicinfo> pageItems = JsonParser.getDynamicList(result.toString());

		if (pageItems == null || pageItems.size() <= 0) {
			page--;
			showToast(getString(R.string.no_nore));
		} else {
			if (adapter == null) {
				dynamics = pageItems;
				adapter = new DynamicFeedAdapter(activity);
				adapter.refresh(dynamics);
				listView.setAdapter(adapter);
			} else {
				adapter.refresh(pageItems, true);
			}
		}
	}

	public static int nextPage(final ShareListActivity activity) {
		activity.page++;
		return activity.page;
	}

	/**
	 * Sends pageSize and page as strings. The dialog is shown before the request, and hideLoading
	 * is public so code outside the class can close it.
	 */
	private void loadPage() {
		showLoading();
		AsyncDataRequest.requestDynamicList(ApiHostConfig.getApiHost(), shareType, String.valueOf(pageSize),
				String.valueOf(page), activity).getAsyncData(dataListener);
	}

	public static void loadPageFrom(final ShareListActivity activity) {
		activity.loadPage();
	}

	public static Handler getHandler(final ShareListActivity activity) {
		return activity.handler;
	}

	/**
	 * The footer is added here, before handleData calls setAdapter, an order older Android
	 * versions require for footers.
	 */
	private void initViews() {
		listView = (ListView) this.findViewById(R.id.comment_list);
		final LayoutInflater inflater = LayoutInflater.from(activity);
		footerView = inflater.inflate(R.layout.taobao_listfoot, null);
		listView.addFooterView(footerView);
		footerView.setOnClickListener(new ShareListNextPageClickListener(this));
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
	}

	/**
	 * Shows a reload/exit dialog unless the given activity is finishing. In that case it returns
	 * the previously stored dialog, which may be null.
	 */
	public AlertDialog showNetworkError(final Activity activity) {
		if (!activity.isFinishing()) {
			errorDialog =
					new AlertDialog.Builder(activity)
			.setTitle("系统提示")
			.setMessage("网络异常")
			.setNeutralButton("重新加载", new EmptyDialogClickListener2(this))
			.setNegativeButton("退出", new ShareListExitListener(this)).show();
		}
		return errorDialog;
	}

	// UI操作
	protected void showLoading() {
		// A new dialog is built only when none is showing, so repeated loads never stack two
		// visible dialogs.
		if ((loadingDialog == null) || !loadingDialog.isShowing()) {
			loadingDialog = new Dialog(activity, android.R.style.Theme_Translucent);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setContentView(R.layout.taobao_loading);
			loadingDialog.show();
		}
	}

	protected void showToast(final String info) {
		if (null != activity) {
			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
		}
	}

	public void hideLoading() {
		if ((loadingDialog != null) && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Set first because initViews, loadPage and the adapter use activity as their Context.
		this.activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobao_comment_list);

		handler = new ShareListHandler(this);
		initViews();
		loadPage();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back to page 1: the shared list is emptied in place and the adapter refreshed with it.
		// Because the adapter is kept, the reloaded first page is then passed in with the append
		// flag.
		page = 1;
		if (dynamics != null) {
			dynamics.removeAll(dynamics);
		}
		if (adapter != null) {
			adapter.refresh(dynamics);
		}
		loadPage();
	}

}
