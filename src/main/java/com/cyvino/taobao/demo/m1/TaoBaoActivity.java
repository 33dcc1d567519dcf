/*
 * Base activity for the app's screens. It builds a top bar with a title and spinner, and a
 * five-tab bottom bar whose selected tab is kept in a static field so that each new screen
 * highlights the same tab. onCreate registers broadcast receivers for exit, return-to-home and
 * dynamic refresh, and onDestroy unregisters the same set. It also provides loading indicators: a
 * full-screen translucent dialog, a top spinner and per-item footer spinners. It also offers
 * no-network and update dialogs, an options menu that opens other screens or posts an exit message
 * to its handler, and a background file download with a progress panel.
 */
package com.cyvino.taobao.demo.m1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.more.MoreActivity;
import com.cyvino.taobao.demo.m1.user.ProductViewHistory;
import com.google.chinese.ly.BaseActivity;
import com.mobclick.android.MobclickAgent;

import unnamed.ImageLoaderHelper;
import unnamed.ExitMenuHandler;
import unnamed.NoNetRetryListener;
import unnamed.NoNetCloseListener;
import unnamed.NavClickListener;
import unnamed.UpgradeCancelListener;
import unnamed.UpgradeConfirmListener;
import unnamed.VersionCancelListener;
import unnamed.VersionUpdateListener;
import unnamed.DownloadProgressCallback;
import unnamed.DownloadThread;
import unnamed.NetworkExitListener;
import unnamed.NetworkRetryListener;
import unnamed.DynamicBroadcastReceiver;
import unnamed.ExitNavReceiver;
import unnamed.ExitBroadcastReceiver;
import unnamed.IntentExtras;
import unnamed.PreferenceUtils;

public class TaoBaoActivity extends BaseActivity {

	public static final String	TAG						= TaoBaoActivity.class.getSimpleName();

	// menu id
	private static final int	MENU_ID_CATEGORY		= 3;
	private static final int	MENU_ID_SEARCH			= 2;
	private static final int	MENU_ID_HISTORY			= 4;
	private static final int	MENU_ID_UC				= 5;
	private static final int	MENU_ID_MORE			= 6;
	private static final int	MENU_ID_EXIT			= 7;

	// bottom
	public static LinearLayout	ll_selected;
	private static final int	delay					= 2;
	public LinearLayout			ll_more, ll_usercenter, ll_category, ll_home, ll_search;

	public Handler				handler;

	private static final int	MESSAGE_EXIT			= 1;
	/**
	 * Subclasses that set this to false before calling super.onCreate skip the return-to-home
	 * receiver. It must keep the same value until onDestroy, so that registering and unregistering
	 * stay paired.
	 */
	public boolean				isRegister				= true;

	private ProgressBar			top_loading;										// 头部进度条：loading

	private DynamicBroadcastReceiver	dynamicreceiver;											// 动态刷新
	private ExitBroadcastReceiver		exitreceiver;												// 接收退出
	private ExitNavReceiver				exitnavreceiver;											// 返回到首页

	public TaoBaoActivity				context;
	private TextView					tv_snscount;												// 底部消息数量提示
	public String						packagename;

	private LinearLayout				ll_tab;													// 判断是否选中home、category、center、more
	/**
	 * Id of the tab this screen showed, saved by rememberTab.
	 */
	public int							tabId;														// id

	// 下载面板
	public boolean						isdownload;

	/**
	 * Both counters are reset to 0 by downFile at the start of each download.
	 */
	public int							filelength;
	public int							downloadfilelength;

	private Thread						download_thread;

	protected Dialog					dialog;

	protected AlertDialog				ad_dialog;

	@Override
	public View instanceBottom() {
		View v_bottom = getInflater().inflate(R.layout.tab_main, null);
		ll_home = (LinearLayout) v_bottom.findViewById(R.id.ll_home);
		ll_home.setOnClickListener(listener);

		ll_search = (LinearLayout) v_bottom.findViewById(R.id.ll_search);
		ll_search.setOnClickListener(listener);

		ll_category = (LinearLayout) v_bottom.findViewById(R.id.ll_category);
		ll_category.setOnClickListener(listener);

		ll_usercenter = (LinearLayout) v_bottom.findViewById(R.id.ll_usercenter);
		ll_usercenter.setOnClickListener(listener);

		ll_more = (LinearLayout) v_bottom.findViewById(R.id.ll_more);
		ll_more.setOnClickListener(listener);

		tv_snscount = (TextView) v_bottom.findViewById(R.id.tv_sns_count);

		// ll_selected is static and shared by every instance. If an earlier screen left a tab
		// selected, the tab with the same id is looked up in this freshly inflated bar. For
		// example, after category was chosen elsewhere, this bar's ll_category is highlighted.
		// With no earlier selection, home is the default.
		if (ll_selected != null) {
			ll_selected = (LinearLayout) v_bottom.findViewById(ll_selected.getId());
		} else {
			ll_selected = ll_home;
		}

		ll_selected.setSelected(true);
		// Saved so that onRestart can put the static selection back to this screen's tab after
		// other screens have changed it.
		rememberTab();
		return v_bottom;
	}

	@Override
	public View instanceTop() {
		View v_top = getInflater().inflate(R.layout.topbar_layout, null);
		TextView tv_title = (TextView) v_top.findViewById(R.id.tv_title);
		top_loading = (ProgressBar) v_top.findViewById(R.id.top_loading);

		tv_title.setText(getString(R.string.app_name));
		return v_top;
	}

	// 事件相应
	View.OnClickListener listener = new NavClickListener(this);

	/**
	 * Resets both counters and inflates the download panel. It then passes the panel's progress
	 * bar, status text and layout to the callback. The download runs on a separate Thread, so this
	 * method returns without waiting for it.
	 */
	public final void downFile(final String downlink) {
		filelength = 0;
		downloadfilelength = 0;
		View v = getInflater().inflate(R.layout.dialog_downloadapp, null);
		// The download panel fills its parent.
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ProgressBar progress = (ProgressBar) v.findViewById(R.id.pb_progress);
		TextView downloadfinishnum = (TextView) v.findViewById(R.id.tv_load_status);
		LinearLayout updownloaded = (LinearLayout) v.findViewById(R.id.ll_load);
		DownloadProgressCallback callback = new DownloadProgressCallback(this, v, progress, downloadfinishnum, updownloaded);
		download_thread = new DownloadThread(this, downlink, callback);
		download_thread.start();
	}

	// 记住当前选中的底部标签
	private void rememberTab() {
		ll_tab = ll_selected;
		tabId = ll_tab.getId();
	}

	private void footLoading(final View item, final boolean flag) {
		if (item != null) {
			View v_foot = item.findViewById(R.id.ll_loading);
			if (v_foot != null) {
				v_foot.setVisibility(flag ? View.VISIBLE : View.GONE);
			}
		}
	}

	private final int	dynamic		= 3;

	private final int	downfile	= 4;

	private final int	nospace		= 5;

	/**
	 * Only clears isdownload; download_thread itself is not touched here.
	 */
	protected void stopDownLoad() {
		isdownload = false;
	}

	/**
	 * Passing 0 makes the overload read the saved layout choice.
	 */
	public final Class getStartHomeActivity() {
		return getStartHomeActivity(0);
	}

	/**
	 * A positive count shows the badge, e.g. 3 shows "3"; zero or a negative count clears the
	 * badge and hides it. tv_snscount is only assigned in instanceBottom.
	 */
	public void setSnsCount(int count) {
		if (count > 0) {
			tv_snscount.setVisibility(View.VISIBLE);
			tv_snscount.setText(String.valueOf(count));
		} else {
			tv_snscount.setText("");
			tv_snscount.setVisibility(View.GONE);
		}
	}

	private void topLoading(boolean flag) {
		if (top_loading != null) {
			top_loading.setVisibility(flag ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The isFinishing check keeps a dialog from being shown on an activity that is closing. The
	 * check flag is passed on to the cancel listener.
	 */
	public void checkVersionDialog(final Activity context, final String url, final boolean check) {
		if (!context.isFinishing()) {
			new AlertDialog.Builder(context).setTitle("系统提示").setMessage("检测到更新").setNeutralButton("更新", new VersionUpdateListener(this, context, url))
					.setNegativeButton("取消", new VersionCancelListener(this, check)).show();
		}
	}

	public void endLoading() {
		// Dismisses only a dialog that is showing, so calling this when nothing is loading does
		// nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void endfootLoading(final View item) {
		footLoading(item, false);
	}

	/**
	 * Maps a layout number to one of five home activities. 0 means the "layoutid" preference is
	 * read (default 1), using the context field that onCreate sets. Values 1 to 4 pick
	 * NavHomeActivity through NavHomeActivity4, and any other value falls to NavHomeActivity5. For
	 * example, a stored 3 gives NavHomeActivity3 and a 9 gives NavHomeActivity5.
	 */
	public Class getStartHomeActivity(int i) {
		Class c = null;
		if (i == 0) {
			PreferenceUtils.init(context);
			i = PreferenceUtils.getInt("layoutid", 1);
		}

		switch (i) {
			case 1:
				c = NavHomeActivity.class;
				break;
			case 2:
				c = NavHomeActivity2.class;
				break;
			case 3:
				c = NavHomeActivity3.class;
				break;
			case 4:
				c = NavHomeActivity4.class;
				break;
			default:
				c = NavHomeActivity5.class;
				break;
		}
		return c;

	}

	public void hidenonet() {
		if (ll_nonet != null) {
			ll_nonet.setVisibility(View.GONE);
		}
	}

	/**
	 * A flag of 1 covers the screen with the pop dialog; any other value shows the footer spinner
	 * inside btn. onPostNextPage hides both.
	 */
	public void onBeforeNextPage(final long btnFlag, final View btn) {
		if (btnFlag == 1) {
			showPopDialog();
		} else {
			startFootLoading(btn);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are built first, before packagename, the receivers and the handler exist.
		instanceView();

		packagename = getString(R.string.packagename);

		// Subclasses may set context before calling super.onCreate; otherwise it comes from
		// getContext.
		if (context == null) {
			context = (TaoBaoActivity) this.getContext();
		}

		MobclickAgent.onError(context);
		exitreceiver = new ExitBroadcastReceiver(this);
		exitnavreceiver = new ExitNavReceiver(this);
		dynamicreceiver = new DynamicBroadcastReceiver(this);

		// 退出inReceiver
		IntentFilter filter = new IntentFilter(packagename);

		// Each action is built from the packagename string: the plain name for exit, the name with
		// "exitnavreceiver" appended for return-to-home, and the name with ACTION_DYNAMIC appended
		// for refresh.
		IntentFilter filter2 = new IntentFilter(packagename + "exitnavreceiver");
		IntentFilter dynamicFilter = new IntentFilter(packagename + IntentExtras.ACTION_DYNAMIC);

		this.registerReceiver(exitreceiver, filter); // 注册exitreceiver

		this.registerReceiver(dynamicreceiver, dynamicFilter);// 注册dynamicreceiver

		if (isRegister) {
			this.registerReceiver(exitnavreceiver, filter2); // 注册exitnavreceiver
		}

		// Created last. The exit menu item posts MESSAGE_EXIT to this handler, so it must exist
		// before any menu item is selected.
		handler = new ExitMenuHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Every item uses order 0, so items appear in the order they are added: search comes first
		// even though its id is 2.
		menu.add(0, MENU_ID_SEARCH, 0, R.string.menu_search);
		menu.add(0, MENU_ID_CATEGORY, 0, R.string.menu_category);
		menu.add(0, MENU_ID_HISTORY, 0, R.string.menu_prompt);
		menu.add(0, MENU_ID_UC, 0, R.string.menu_usercenter);
		menu.add(0, MENU_ID_MORE, 0, R.string.menu_more);
		menu.add(0, MENU_ID_EXIT, 0, R.string.menu_exit);

		return true;
	}

	@Override
	public void onDestroy() {
		// Unregisters the receivers that onCreate registered, checking isRegister again for
		// exitnavreceiver. Unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		if (exitreceiver != null) {
			unregisterReceiver(exitreceiver);
		}
		if (dynamicreceiver != null) {
			unregisterReceiver(dynamicreceiver);
		}
		if (isRegister) {
			if (exitnavreceiver != null) {
				unregisterReceiver(exitnavreceiver);
			}
		}

		// Dismisses any loading dialog so it does not outlive the activity's window.
		endLoading();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_ID_SEARCH:
				startOtherActivity(SearchActivity.class);
				return true;
			case MENU_ID_CATEGORY:
				startOtherActivity(NavMainCategoryActivity.class);
				return true;
			case MENU_ID_HISTORY:
				startOtherActivity(ProductViewHistory.class);
				return true;
			case MENU_ID_UC:
				startOtherActivity(NavClickListener.userCenterIntent(this));
				return true;
			case MENU_ID_MORE:
				startOtherActivity(MoreActivity.class);
				return true;
			case MENU_ID_EXIT:
				// Exit is handled by the handler through a message rather than inline.
				handler.sendEmptyMessage(MESSAGE_EXIT);
				return true;
			default:
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();

		/**
		 * 页面时长统计
		 */
		MobclickAgent.onPause(this);
	}

	public void onPostNextPage(final long btnFlag, final View btn) {
		TaoBaoActivity.this.context.endLoading();
		endfootLoading(btn);
	}

	@Override
	protected void onRestart() {
		// Context is refreshed before super.onRestart. Then the image loader is stopped and its
		// memory cache cleared before a gc request.
		context = (TaoBaoActivity) this.getContext();
		super.onRestart();

		ImageLoaderHelper.stopImageLoader(this.context);
		
		ImageLoaderHelper.clearMemoryCache(context);
		System.gc();

		// Restores the static tab selection to the tab this screen showed, since other screens may
		// have changed it in the meantime.
		ll_selected = ll_tab;
	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * 页面时长统计
		 */
		MobclickAgent.onResume(this);
	}

	public void reload() {

	}

	public void setreload() {

	}

	// 显示异常影窗口
	public AlertDialog showAlertDialog(final Activity context) {
		// Returns the ad_dialog field, so on a finishing activity the result is the dialog stored
		// earlier, or null.
		if (!context.isFinishing()) {
			ad_dialog = new AlertDialog.Builder(context).setTitle("系统提示").setMessage("网络异常").setNeutralButton("重新加载", new NetworkRetryListener(this))
					.setNegativeButton("退出", new NetworkExitListener(this)).show();
		}
		return ad_dialog;
	}

	// 页面加载动画
	public void showPopDialog() {
		// A new dialog is created only when none is showing, so repeated calls don't stack
		// spinners. It is built on the context field, not on this.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(context, android.R.style.Theme_Translucent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popdialog_layout);
			dialog.show();
		}
	}

	public void showUpgradeDialog(final Activity context, final String url, final boolean check) {
		if (!context.isFinishing()) {
			new AlertDialog.Builder(context).setTitle("系统提示").setMessage("检测到更新").setNeutralButton("更新", new UpgradeConfirmListener(this, url))
					.setNegativeButton("取消", new UpgradeCancelListener(this, check)).show();
		}
	}

	// 显示异常影窗口
	public void shownonet() {
		// Hides any loading dialog before the no-network panel appears. New retry and close
		// listeners are attached on every call.
		endLoading();

		if (ll_nonet != null) {
			ll_nonet.setVisibility(View.VISIBLE);
			ImageView btn_refresh = (ImageView) ll_nonet.findViewById(R.id.iv_refresh);
			ImageView btn_delete = (ImageView) ll_nonet.findViewById(R.id.iv_turnoff);

			btn_refresh.setOnClickListener(new NoNetRetryListener(this));
			btn_delete.setOnClickListener(new NoNetCloseListener(this));
		}
	}

	public void startFootLoading(final View item) {
		footLoading(item, true);
	}

	// 启动载入
	protected void startTopLoading() {
		topLoading(true);
	}

	public void stopTopLoading() {
		topLoading(false);
	}

	public void toastshow(String string) {
		// Does nothing until context is set.
		if (context != null) {
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		}
	}

}
