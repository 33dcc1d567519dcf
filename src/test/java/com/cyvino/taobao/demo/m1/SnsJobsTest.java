/*
 * Robolectric tests drive the community tabs, posting, user centre, view history, my comments, the
 * more screen and the push list against the backend, mostly after startApp. Small helpers support
 * them: tab reads the tab host by reflection, loaded waits for a list to fill, nextOf skips
 * started intents until one of a class appears, and waitToast waits for a toast. Tests check both
 * what the screen shows and what the backend then serves, such as the posted row coming back first
 * or the uploaded picture being downloadable. unknownLoginIsToldToLogIn and
 * moreSettingsUpdateAndCache change the shared login id and settings, and then restore or reset
 * them.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.more.MoreActivity;
import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.cyvino.taobao.demo.m1.sns.CommentListActivity;
import com.cyvino.taobao.demo.m1.sns.SaySayListActivity;
import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;
import com.cyvino.taobao.demo.m1.sns.ShareListActivity;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;
import com.cyvino.taobao.demo.m1.user.MyCommentListActivity;
import com.cyvino.taobao.demo.m1.user.ProductViewHistory;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.PushMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.IntentExtras;
import unnamed.SettingsPrefs;

/** J34–J39 and the push-list taps of J8: community tabs, posting, user centre, history, my comments, more. */
public class SnsJobsTest extends JobTest {

	/**
	 * Returns the activity now shown inside SnsActivity's tab host. It is read by reflection from
	 * the private activityManager field, and the result changes each time a tab button is clicked.
	 */
	private static Activity tab(SnsActivity sns) throws Exception {
		Field f = SnsActivity.class.getDeclaredField("activityManager");
		f.setAccessible(true);
		return ((LocalActivityManager) f.get(sns)).getCurrentActivity();
	}

	/**
	 * Blocks until the adapter holds more than one entry. The loops below treat the last entry as
	 * a footer (they stop at getCount() - 1), so more than one entry means at least one data row
	 * has arrived.
	 */
	private static ListView loaded(Activity a, int id) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	/** The next started activity of that class (skips others). */
	private static Intent nextOf(Class<?> type) {
		// Consumes started intents one by one from next() and discards those of other classes, so
		// a later nextOf call can no longer see them. When next() returns null before a match the
		// test fails, and the return null after fail is never reached because fail throws.
		for (Intent i; (i = next()) != null;)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
				return i;
		fail("not started: " + type.getSimpleName());
		return null;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String s(int id) {
		return app().getString(id);
	}

	private static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** J34: the home SNS line opens the tab of its type; each tab lists its type; chat offers posting. */
	@Test
	public void snsTabsFromHomeLine() throws Exception {
		startApp();
		final NavHomeActivity home = open(NavHomeActivity.class);
		// The home SNS line's tag carries the AppDynamicinfo it shows. Waiting for it means the
		// home data has loaded, and its type decides which tab should open first.
		waitFor(() -> home.home_sns_content.getTag() != null);
		String type = ((AppDynamicinfo) home.home_sns_content.getTag()).getAppType();
		home.home_sns_content.performClick();
		SnsActivity sns = open(SnsActivity.class, nextOf(SnsActivity.class));
		Activity first = tab(sns);
		// chat maps to SaySayListActivity, share to ShareListActivity, and any other type to
		// CommentListActivity.
		assertEquals(type.equals("chat") ? SaySayListActivity.class : type.equals("share") ? ShareListActivity.class
				: CommentListActivity.class, first.getClass());

		// Each row pairs a tab button with the activity class it must show and the type every
		// listed item must have.
		Object[][] tabs = {{SnsActivity.getCommentLayout(sns), CommentListActivity.class, "comment"},
				{SnsActivity.getShareTabLayout(sns), ShareListActivity.class, "share"},
				{SnsActivity.getChatTabLayout(sns), SaySayListActivity.class, "chat"}};
		Activity chat = null;
		for (Object[] t : tabs) {
			((View) t[0]).performClick();
			Activity a = tab(sns);
			assertEquals(t[1], a.getClass());
			if (a.getClass() == first.getClass())
				assertSame(first, a); // the tab buttons start each tab under the id onCreate used
			ListView list = loaded(a, R.id.comment_list);
			// The last entry is skipped as the footer, so only data rows are checked against the
			// tab's type.
			for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
				assertEquals(t[2], ((AppDynamicinfo) list.getAdapter().getItem(i)).getAppType());
			// After the loop this holds the chat tab, because chat is the last row of tabs.
			chat = a;
		}
		// Leaving the chat tab and coming back must show the same instance, so switching tabs
		// keeps the tab activities instead of rebuilding them.
		SnsActivity.getCommentLayout(sns).performClick();
		SnsActivity.getChatTabLayout(sns).performClick();
		assertSame(chat, tab(sns));
		chat.findViewById(R.id.btn_saysomething).performClick();
		nextOf(SaysomethingActivity.class);
	}

	/** J35: text and a gallery picture (no crop app: decoded from its file) are posted; after the post screen closes the chat tab shows it first. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postWithPictureAppearsInChat() throws Exception {
		startApp();
		// The chat value under SNS_TYPE makes the chat tab the first one shown.
		ActivityController<SnsActivity> c = Robolectric.buildActivity(SnsActivity.class,
				new Intent(app(), SnsActivity.class).putExtra(IntentExtras.SNS_TYPE, "chat")).setup();
		Activity chat = tab(c.get());
		loaded(chat, R.id.comment_list);
		chat.findViewById(R.id.btn_saysomething).performClick();
		final SaysomethingActivity say = open(SaysomethingActivity.class, nextOf(SaysomethingActivity.class));

		// Sending with empty text is refused on the screen itself with the no-text toast.
		say.findViewById(R.id.btn_send).performClick();
		assertEquals(s(R.string.saysomething_notext), ShadowToast.getTextOfLatestToast());

		// A blank 300 by 300 PNG is written to the cache dir, so the pick result below points at a
		// real file that can be decoded.
		File png = new File(app().getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		say.findViewById(R.id.choose_picture).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
		// Choosing the gallery item must start an ACTION_PICK for a result. That request is then
		// answered with the file's Uri, the way a gallery would answer.
		Intent pick = shadowOf(say).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(say).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The picture container becomes visible once the picked file has been decoded.
		waitFor(() -> say.findViewById(R.id.choose_picture_container).getVisibility() == View.VISIBLE);

		String words = "爆料" + System.nanoTime();
		((EditText) say.findViewById(R.id.edit_text)).setText(words);
		// The counter shows how many of the 140 characters are left. For example, a 15-character
		// text shows 125.
		assertEquals(String.valueOf(140 - words.length()), ((TextView) say.findViewById(R.id.text_counter)).getText().toString());
		say.findViewById(R.id.btn_send).performClick();
		waitToast(s(R.string.sendstatusSuccess));
		// Three seconds of main-looper time let any delayed work run, and after that the post
		// screen must be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(say.isFinishing());

		c.pause().stop().restart().start().resume(); // back to the community screen: the chat tab reloads
		final ListView list = (ListView) tab(c.get()).findViewById(R.id.comment_list);
		// The newly posted row must come back first in the reloaded list, matched by its unique
		// nanoTime text.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1
				&& words.equals(((AppDynamicinfo) list.getAdapter().getItem(0)).getAppContent()));
		String pic = ((AppDynamicinfo) list.getAdapter().getItem(0)).getAppProductpic();
		InputStream in = new URL(pic).openStream();
		assertTrue(in.read() >= 0); // the uploaded picture is served
		in.close();
	}

	/** J35 rules: the counter turns red at 0 past 140; text the backend refuses (blank, too long) shows its message and stays. */
	@Test
	public void postRefusedByBackendStays() throws Exception {
		startApp();
		SaysomethingActivity say = open(SaysomethingActivity.class);
		EditText edit = (EditText) say.findViewById(R.id.edit_text);
		TextView counter = (TextView) say.findViewById(R.id.text_counter);
		// These are two texts the backend refuses: three spaces, and 141 copies of one character,
		// built by filling a 141-char array and replacing its NUL chars.
		for (String words : new String[] {"   ", new String(new char[141]).replace('\0', '字')}) {
			edit.setText(words);
			say.findViewById(R.id.btn_send).performClick();
			waitToast("发言内容应为1到140个字");
			// Resetting the toast record makes the next waitToast wait for a fresh toast instead
			// of matching the previous one.
			ShadowToast.reset();
		}
		// After the 141-char text, 140 - 141 would give -1, yet the counter must show 0 and be
		// red.
		assertEquals("0", counter.getText().toString());
		assertEquals(Color.RED, counter.getCurrentTextColor());
		// Three seconds pass with no finish, so a refused post keeps the screen open.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertFalse(say.isFinishing());
	}

	/** J35: no storage for the picture's temp file: the picture is dropped and the screen stays. */
	@Test
	public void pictureWithoutStorageIsDropped() throws Exception {
		SaysomethingActivity say = open(SaysomethingActivity.class);
		// External storage points at a directory that was never created, so saveBitmapToTmp has
		// nowhere to write and no image path is kept.
		ShadowEnvironment.setExternalStorageDirectory(new File(app().getCacheDir(), "no-card").toPath());
		say.saveBitmapToTmp(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		assertNull(SaysomethingActivity.getImagePath(say));
	}

	/** J36: the user-centre tab shows this login's page from the backend; links stay inside; back walks back. */
	@Test
	public void userCentrePageAndBack() throws Exception {
		startApp();
		NavHomeActivity home = open(NavHomeActivity.class);
		home.findViewById(R.id.ll_usercenter).performClick();
		NavUserCenterActivity uc = open(NavUserCenterActivity.class, nextOf(NavUserCenterActivity.class));
		WebView web = (WebView) uc.findViewById(R.id.webview);
		// The page was loaded when the screen was created. Its URL must be the user-centre URL
		// with this login's id as loginid.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(ApiHostConfig.getUserCenterUrl() + "?loginid="));
		// A Scanner with the \\A delimiter returns the whole stream as one token, so page is the
		// full HTML the backend serves for that URL, and it must contain the stored nickname.
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains(app().getSharedPreferences("userinfo", 0).getString(IntentExtras.KEY_NICKNAME, "?")));

		// Builds a product-page link on the same host by replacing the user.htm part of the
		// user-centre URL.
		String link = ApiHostConfig.getUserCenterUrl().replace("user.htm", "product.htm?id=10001");
		shadowOf(web).pushEntryToHistory(url); // (the engine records each page it shows)
		// A true return means the client handled the link itself by loading it in the same
		// WebView, which the last-loaded URL then confirms.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);
		for (int i = 0; i < 2; i++) // back: the previous page, then (none left) the screen's own back
			assertTrue(uc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Only the first back reached goBack. The second found no history and was handled by the
		// screen, yet onKeyDown still returned true.
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		// a page that fails: toast and the no-network panel
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", link);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		assertTrue(uc.findViewById(R.id.iv_refresh).isShown());
	}

	/** J37: products this login viewed, latest first; tap → product page; the footer past the end says so. */
	@Test
	public void historyListsViewedProducts() throws Exception {
		startApp();
		// Opening two product pages, and waiting until each has its data, records both as viewed
		// by this login. 10029 is opened last.
		for (String id : new String[] {"10028", "10029"}) {
			final ProductInfoActivity p = open(ProductInfoActivity.class, ProductInfoActivity.newIntent(app(), id));
			waitFor(() -> ProductInfoActivity.getData(p) != null);
		}
		final ProductViewHistory h = open(ProductViewHistory.class);
		ListView list = loaded(h, R.id.user_list);
		// Item ids are product ids, latest first, so 10029 leads the list.
		assertEquals(10029L, list.getAdapter().getItemId(0));
		assertEquals(10028L, list.getAdapter().getItemId(1));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		assertEquals("10029", nextOf(ProductInfoActivity.class).getStringExtra("num_iid"));

		// The last adapter entry is the footer that loads the next page.
		final View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// Clicks the footer until the no-more toast appears, allowing at most four pages. Each
		// click waits for either new rows or that toast.
		for (int n = 0; !s(R.string.no_nore).equals(ShadowToast.getTextOfLatestToast()); n++) {
			assertTrue(n < 4);
			final int before = list.getAdapter().getCount();
			footer.performClick(); // next page, until one comes back empty
			waitFor(() -> list.getAdapter().getCount() > before || s(R.string.no_nore).equals(ShadowToast.getTextOfLatestToast()));
		}
		// The count includes the footer, so (count + 8) / 10 gives the number of pages of ten that
		// held data. For example, 12 rows give a count of 13, and 21 / 10 = 2.
		assertEquals((list.getAdapter().getCount() + 8) / 10, ProductViewHistory.getPage(h)); // the empty page is not counted
	}

	/** J38: my comment with its latest reply; tap → its replies. */
	@Test
	public void myCommentsWithReplies() throws Exception {
		startApp();
		final String words = "我的评论" + System.nanoTime();
		final int[] state = new int[1];
		// The comment is posted through AsyncDataRequest. The test waits until the callback
		// reports status 2 before reading the comment back.
		AsyncDataRequest.commentRequest(ApiHostConfig.commentUrl(), "10027", words, "4", app())
				.getAsyncData((data, st, result) -> state[0] = st);
		waitFor(() -> state[0] == 2);
		// The first entry of page 1 is taken as the comment just posted. The backend then gets a
		// reply to it, and the list row must show that reply.
		CommentInfo mine = TaobaoappApi.getInstance().getMyComment(app(), new Pager(1, 10)).getArray().get(0);
		assertTrue(TaobaoappApi.getInstance().commentReply(app(), mine.getAppId(), "谢谢支持").isStatus());

		MyCommentListActivity m = open(MyCommentListActivity.class);
		ListView list = loaded(m, R.id.user_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(words, text(row, R.id.comment_content));
		assertTrue(text(row, R.id.title).length() > 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.my_comment_reply).getVisibility());
		assertTrue(text(row, R.id.my_comment_reply).contains("谢谢支持"));
		// Tapping the row must open the reply screen for that comment's appId.
		list.performItemClick(row, 0, 0);
		assertEquals(mine.getAppId(), nextOf(CommentReplayActivity.class).getStringExtra("appId"));
	}

	/** J38/J37 error path: a login the backend does not know gets its message, no list. */
	@Test
	public void unknownLoginIsToldToLogIn() throws Exception {
		startApp();
		// The stored login id is swapped for one the backend does not know. It is put back in
		// finally, so later tests keep the real login even when an assertion fails.
		String id = app().getSharedPreferences("userinfo", 0).getString(IntentExtras.KEY_LOGIN_ID, "");
		app().getSharedPreferences("userinfo", 0).edit().putString(IntentExtras.KEY_LOGIN_ID, "nobody").commit();
		try {
			MyCommentListActivity m = open(MyCommentListActivity.class);
			waitToast("请先登录");
			// No adapter and page 0 mean nothing was listed and no page was counted.
			assertNull(((ListView) m.findViewById(R.id.user_list)).getAdapter());
			assertEquals(0, MyCommentListActivity.getPage(m));
		} finally {
			app().getSharedPreferences("userinfo", 0).edit().putString(IntentExtras.KEY_LOGIN_ID, id).commit();
		}
	}

	/** J39: settings stored where SettingsPrefs reads; update check offers the newer version; cache cleared. */
	@Test
	public void moreSettingsUpdateAndCache() throws Exception {
		startApp();
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.more_settings).performClick();
		// The settings click started MyPreferenceActivity; it is built from that intent and taken
		// through setup.
		ActivityController<MyPreferenceActivity> pc = Robolectric.buildActivity(MyPreferenceActivity.class,
				nextOf(MyPreferenceActivity.class)).setup();
		ListView prefs = (ListView) pc.get().findViewById(android.R.id.list);
		// Clicking the first two preference rows turns both settings on. They are checked after
		// pause, both in the static fields and through the readers.
		for (int i = 0; i < 2; i++)
			prefs.performItemClick(prefs.getAdapter().getView(i, null, prefs), i, i);
		pc.pause();
		assertTrue(SettingsPrefs.noImg && SettingsPrefs.noMessage);
		assertTrue(SettingsPrefs.isNoImg(app()) && SettingsPrefs.isNoMessage(app()));
		// Both settings are switched back off and reloaded, so the later steps and tests run with
		// them off.
		SettingsPrefs.setNoImg(app(), false);
		SettingsPrefs.setNoMessage(app(), false);
		SettingsPrefs.loadSettings(app());

		more.findViewById(R.id.more_clear_cache).performClick();
		assertEquals(s(R.string.more_cache_cleared), ShadowToast.getTextOfLatestToast());

		// The backend offers a newer version, so the check shows a dialog, and its neutral button
		// must start an APK intent.
		more.findViewById(R.id.more_update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("检测到更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 更新
		final Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = next()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());

		// already the newest: says so
		ShadowAlertDialog.reset();
		// Raising the installed versionName to 9.0 leaves nothing newer to offer, so the check
		// must only show a toast. The reset above clears the earlier dialog, so the null check
		// covers this click alone.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "9.0";
		more.findViewById(R.id.more_update).performClick();
		waitToast(s(R.string.more_no_update));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** J8 taps: comment → my comments; user → its HTML page; other → the advertise's screen. */
	@Test
	public void pushListTaps() throws Exception {
		startApp();
		ArrayList<PushMessage> l = new ArrayList<PushMessage>();
		// Each row holds an app id, a type and an advertise id. Only the other type carries an
		// advertise id, and the type also serves as the title.
		for (String[] m : new String[][] {{"1", "comment", null}, {"2", "user", null}, {"1", "other", "4"}}) {
			PushMessage p = new PushMessage();
			p.setAppId(m[0]);
			p.setAppType(m[1]);
			p.setAppAdvertiseid(m[2]);
			p.setAppTitle(m[1]);
			l.add(p);
		}
		NotifyListActivity a = open(NotifyListActivity.class, new Intent(app(), NotifyListActivity.class).putExtra("notifylist", l));
		ListView list = (ListView) a.findViewById(R.id.notify_list);
		assertEquals("user", text(list.getAdapter().getView(1, null, list), R.id.title));
		// Taps go by position: 0 is the comment message, 1 the user message and 2 the other
		// message. A null view is passed where the row itself is not needed.
		list.performItemClick(list.getChildAt(0), 0, 0);
		nextOf(MyCommentListActivity.class);
		list.performItemClick(null, 1, 1);
		final Intent[] page = new Intent[1];
		waitFor(() -> (page[0] = next()) != null);
		assertEquals(WebViewInClientActivity.class.getName(), page[0].getComponent().getClassName());
		WebView web = (WebView) open(WebViewInClientActivity.class, page[0]).findViewById(R.id.webview);
		// The user message's page is loaded as HTML data rather than from a URL, so the check
		// reads the last loadDataWithBaseURL content.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用"));
		list.performItemClick(null, 2, 2);
		waitFor(() -> (page[0] = next()) != null);
		assertEquals(AdvertiseDetailActivity.class.getName(), page[0].getComponent().getClassName());
	}
}
