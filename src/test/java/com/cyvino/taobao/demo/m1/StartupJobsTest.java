/*
 * Robolectric tests cover start-up and shared screen behaviour. They check the splash retry dialog
 * when the backend cannot be reached or refuses the device, bottom-tab navigation, the options
 * menu and exit, the update download, the no-network panel and the push service's notifications
 * and badge. dialogSaying waits for the latest alert dialog to show a given message, and find
 * searches a view tree for the first view of a type. Several tests change process-wide state: the
 * API root system property, the AsyncTask executor, TaoBaoActivity.ll_selected and the settings.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.more.MoreActivity;
import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.cyvino.taobao.demo.m1.service.NotifyService;
import com.cyvino.taobao.demo.m1.user.MyCommentListActivity;
import com.cyvino.taobao.demo.m1.user.ProductViewHistory;
import com.cyvino.taobao.demo.m1.vo.PushMessage;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiHostConfig;
import unnamed.DownloadThread;
import unnamed.IntentExtras;
import unnamed.NavClickListener;
import unnamed.PreferenceUtils;
import unnamed.SettingsPrefs;

/** J2–J8: start failures, bottom tabs and badge, options menu, exit, update, no-network panel, push. */
public class StartupJobsTest extends JobTest {

	/**
	 * Polls until the latest alert dialog exists, is showing and carries exactly this message,
	 * then returns it. A showing dialog with another message keeps the wait going.
	 */
	private static AlertDialog dialogSaying(final String message) throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return (T) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}

	// J2: no answer (msg 3) → "网络异常"; 重新加载 runs the start-up again and reaches the home screen.
	@Test
	public void noAnswerShowsRetryDialogAndRetryStarts() throws Exception {
		String root = System.getProperty(ApiHostConfig.ROOT_PROPERTY);
		// Binding port 0 gets a free local port, and closing it leaves a port nothing listens on,
		// so the splash's requests to that root cannot connect.
		ServerSocket s = new ServerSocket(0);
		int closed = s.getLocalPort();
		s.close();
		System.setProperty(ApiHostConfig.ROOT_PROPERTY, "http://127.0.0.1:" + closed + "/");
		AlertDialog dialog;
		// The root is restored in finally, before the retry, so the retry runs against the real
		// backend and later tests are unaffected.
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			dialog = dialogSaying("网络异常");
		} finally {
			System.setProperty(ApiHostConfig.ROOT_PROPERTY, root);
		}
		// While the dialog is up, no screen has been started.
		assertNull(next());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		final Intent[] home = new Intent[1];
		waitFor(() -> (home[0] = next()) != null);
		// startsWith accepts every home variant, since their class names all begin with
		// NavHomeActivity.
		assertTrue(home[0].getComponent().getClassName().startsWith(NavHomeActivity.class.getName()));
	}

	// J2: the backend refuses the device (status:false, msg 4) → same dialog; 退出 closes the splash.
	@Test
	public void refusedDeviceShowsDialogAndExitLeaves() throws Exception {
		// The backend refuses this device id, which leads to the same dialog as no answer.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000009");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = dialogSaying("网络异常");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button must finish the splash without starting another screen.
		waitFor(splash::isFinishing);
		assertNull(next());
	}

	// J3: every tab opens its screen, the chosen tab stays selected, a click on the own tab does nothing.
	@Test
	public void bottomTabsOpenTheirScreens() throws Exception {
		startApp();
		// The static selection is cleared, so the final check sees only what this test's clicks
		// set.
		TaoBaoActivity.ll_selected = null;
		MoreActivity more = open(MoreActivity.class);
		more.ll_search.performClick();
		Intent i = next();
		assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
		waitFor(more::isFinishing); // non-root screens close on the tab broadcast

		SearchActivity search = open(SearchActivity.class, i);
		assertTrue(search.ll_search.isSelected());
		assertFalse(search.ll_home.isSelected());
		// Clicking the tab that is already selected must start nothing.
		search.ll_search.performClick();
		assertNull(next());
		search.ll_category.performClick();
		assertEquals(NavMainCategoryActivity.class.getName(), next().getComponent().getClassName());
		search.ll_usercenter.performClick();
		i = next();
		assertEquals(NavUserCenterActivity.class.getName(), i.getComponent().getClassName());
		String loginid = app().getSharedPreferences("userinfo", 0).getString("loginid", "");
		// The user-centre tab passes its page as webviewurl, built from the user-centre URL and
		// the stored loginid.
		assertEquals(ApiHostConfig.getUserCenterUrl() + "?loginid=" + loginid, i.getStringExtra("webviewurl"));
		search.ll_more.performClick();
		assertEquals(MoreActivity.class.getName(), next().getComponent().getClassName());
		search.ll_home.performClick();
		// The home tab starts whichever class getStartHomeActivity picks for the stored layoutid,
		// which defaults to 1 here.
		assertEquals(search.getStartHomeActivity(PreferenceUtils.getInt("layoutid", 1)).getName(), next().getComponent().getClassName());
		assertEquals(R.id.ll_home, TaoBaoActivity.ll_selected.getId());
	}

	// J4 + J5: menu items open their screens; 退出 stops the push service and closes every open screen.
	@Test
	public void optionsMenuAndExit() throws Exception {
		startApp();
		SearchActivity first = open(SearchActivity.class);
		MoreActivity more = open(MoreActivity.class);
		// A RoboMenu is filled through onCreateOptionsMenu and must hold six items, with id 7
		// titled 退出.
		Menu menu = new RoboMenu(more);
		more.onCreateOptionsMenu(menu);
		assertEquals(6, menu.size());
		assertEquals("退出", menu.findItem(7).getTitle().toString());
		Class<?>[] screens = { SearchActivity.class, NavMainCategoryActivity.class, ProductViewHistory.class, NavUserCenterActivity.class,
				MoreActivity.class };
		// Menu ids 2 to 6 map to screens[id - 2]. Id 5 is the user centre, so only its intent is
		// checked for webviewurl.
		for (int id = 2; id <= 6; id++) {
			assertTrue(shadowOf(more).clickMenuItem(id));
			Intent i = next();
			assertEquals(screens[id - 2].getName(), i.getComponent().getClassName());
			if (id == 5)
				assertTrue(i.getStringExtra("webviewurl").startsWith(ApiHostConfig.getUserCenterUrl()));
		}
		// Exit must finish both open screens and stop NotifyService.
		assertTrue(shadowOf(more).clickMenuItem(7));
		waitFor(() -> more.isFinishing() && first.isFinishing());
		assertEquals(NotifyService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	// J6: the backend has 1.1, the app 1.0: the home screen says "检测到更新"; 更新 downloads the APK and opens the installer.
	@Test
	@SuppressWarnings("unchecked")
	public void updateDownloadsAndOpensInstaller() throws Exception {
		Intent home = startApp();
		// as on a device, the window has focus before the home's requests answer (the dialog needs it)
		PausedExecutorService tasks = new PausedExecutorService();
		// The home's AsyncTasks queue on the paused executor during setup and run only at runAll,
		// after windowFocusChanged(true).
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		final TaoBaoActivity screen = Robolectric.buildActivity((Class<TaoBaoActivity>) Class.forName(home.getComponent().getClassName()), home)
				.setup().windowFocusChanged(true).get();
		tasks.runAll();
		AlertDialog dialog = dialogSaying("检测到更新");
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		while (screen.findViewById(R.id.pb_progress) == null) // the dialog hands the click on through the looper
			shadowOf(Looper.getMainLooper()).runOneTask();
		ProgressBar pb = (ProgressBar) screen.findViewById(R.id.pb_progress);
		TextView status = (TextView) screen.findViewById(R.id.tv_load_status);
		// the whole download ends before the UI thread runs any of its posts (as when they land back to back)
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof DownloadThread)
				t.join();
		final Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = next()) != null);
		// Idling the looper runs the remaining posts, so any second installer intent would appear
		// now.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next()); // one tap, one installer
		// The progress bar's max and progress must both equal the size of the update file under
		// stubs/data, and so must the saved APK.
		int size = (int) new File("stubs/data/m1-update.apk").length();
		assertEquals(size, pb.getMax());
		assertEquals(size, pb.getProgress());
		assertEquals("文件下载完成", status.getText().toString());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(app().getFilesDir(), IntentExtras.APK_FILE_NAME); // private: no other app can replace it
		assertEquals(apk.getPath(), install[0].getData().getPath());
		assertEquals(size, apk.length());
		// isdownload being false and the progress panel being gone show the download has fully
		// ended.
		assertFalse(screen.isdownload);
		assertNull(screen.findViewById(R.id.pb_progress)); // the progress panel is gone
	}

	// J6 error path: a failed download removes the panel, says so and opens no installer.
	@Test
	public void failedDownloadToastsAndInstallsNothing() throws Exception {
		startApp();
		MoreActivity more = open(MoreActivity.class);
		// The backend has no file at this URL, so the download fails after the progress panel has
		// been added.
		more.downFile(ApiHostConfig.getApiRoot() + "app/missing.apk");
		assertNotNull(more.findViewById(R.id.pb_progress));
		waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(more.findViewById(R.id.pb_progress));
		assertNull(next());
	}

	// J7: a failed load shows ll_nonet; refresh hides it and loads again; close hides it.
	@Test
	public void noNetPanelRetriesAndCloses() throws Exception {
		startApp();
		Intent intent = NavClickListener.userCenterIntent(app());
		NavUserCenterActivity uc = open(NavUserCenterActivity.class, intent);
		WebView web = find(uc.getWindow().getDecorView(), WebView.class);
		final View refresh = uc.findViewById(R.id.iv_refresh);
		// A load error on the page's URL must show the panel and a toast, while no loading dialog
		// stays open.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", intent.getStringExtra("webviewurl"));
		waitFor(refresh::isShown);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Refresh hides the panel, shows the loading dialog and loads the same URL again.
		refresh.performClick();
		assertFalse(refresh.isShown());
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // loading again
		assertEquals(intent.getStringExtra("webviewurl"), shadowOf(web).getLastLoadedUrl());

		// A second failure brings the panel back, so the close button can be tested.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", intent.getStringExtra("webviewurl"));
		waitFor(refresh::isShown);
		uc.findViewById(R.id.iv_turnoff).performClick();
		assertFalse(refresh.isShown());
	}

	// J8 + J3 badge: the service's poll notifies the login's new messages (once) and feeds the SNS badge;
	// tapping a message: user → its HTML page, other → ad routing.
	@Test
	@SuppressWarnings("unchecked")
	public void notifyServicePostsMessagesAndBadge() throws Exception {
		startApp();
		Thread.sleep(1100); // the post must be later than the login time (seconds)
		// A chat posted by this login after its login time gives the service something new to
		// report.
		assertTrue(TaobaoappApi.getInstance().chatInfoAdd(app(), "J8 新说说", null).isStatus());
		final SearchActivity tabs = open(SearchActivity.class);
		final TextView badge = (TextView) tabs.findViewById(R.id.tv_sns_count);
		final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Starting the service runs its poll. The test waits for exactly one notification and a
		// visible SNS badge on the open tab screen.
		ServiceController<NotifyService> sc = Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		NotifyService service = sc.get();
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1 && badge.getVisibility() == View.VISIBLE);
		assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);

		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's content intent opens NotifyListActivity, with the messages as a
		// serializable list under notifylist.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotifyListActivity.class.getName(), open.getComponent().getClassName());
		List<PushMessage> messages = (List<PushMessage>) open.getSerializableExtra("notifylist");
		assertTrue(messages.size() >= 2); // the data file's two pushes, unread by this new login

		nm.cancelAll();
		service.poll(); // nothing new: no second notification
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		sc.destroy();

		NotifyListActivity list = open(NotifyListActivity.class, open);
		ListView lv = (ListView) list.findViewById(R.id.notify_list);
		// Each message is tapped in turn, and the started screen must match its type: comment
		// opens my comments, user opens a page holding the welcome text, and any other type opens
		// the advertise screen.
		for (int p = 0; p < messages.size(); p++) {
			lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
			final Intent[] to = new Intent[1];
			waitFor(() -> (to[0] = next()) != null);
			if ("comment".equals(messages.get(p).getAppType())) {
				assertEquals(MyCommentListActivity.class.getName(), to[0].getComponent().getClassName());
			} else if ("user".equals(messages.get(p).getAppType())) {
				assertEquals(WebViewInClientActivity.class.getName(), to[0].getComponent().getClassName());
				assertTrue(to[0].getStringExtra("").contains("欢迎使用本店客户端"));
			} else {
				assertEquals(AdvertiseDetailActivity.class.getName(), to[0].getComponent().getClassName());
			}
		}
	}

	// J8 rules: settings "no messages" → no notification, but the count is still broadcast; a count of 0 hides the badge.
	@Test
	public void noMessageSettingAndZeroCount() throws Exception {
		startApp();
		SearchActivity tabs = open(SearchActivity.class);
		TextView badge = (TextView) tabs.findViewById(R.id.tv_sns_count);
		// Broadcasting a count of 3 on the package-prefixed dynamic action shows the badge first,
		// so its hiding can be observed later.
		tabs.sendBroadcast(new Intent(tabs.packagename + IntentExtras.ACTION_DYNAMIC).putExtra(NotifyService.EXTRA_COUNT, 3));
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// With the no-message setting on, the poll must post no notification. Its broadcast count
		// of 0 must still hide the badge and clear its text.
		SettingsPrefs.setNoMessage(app(), true);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(NotifyService.class).create().get().poll(); // login just now: no newer dynamics
		waitFor(() -> badge.getVisibility() == View.GONE);
		assertEquals("", badge.getText().toString());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}
}
