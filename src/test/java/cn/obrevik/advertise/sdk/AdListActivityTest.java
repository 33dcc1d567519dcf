/*
 * Drives the ad wall against the local AdServer. It checks the points title against the locally
 * queried balance and pages the list through its footer until the server runs out. It then opens a
 * row's detail, opens the feedback page in the web activity and rebuilds after a configuration
 * change. Adapter counts include the footer, so 16 means 15 ads plus the footer.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import cn.obrevik.advertise.sdk.ui.AdListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J42: the ad wall shows the points line and a page of ads, loads the next page, opens a row and the pages. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdListActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		AdTestServer.start();
	}

	@Test
	public void pagesRowsAndHelp() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AdListActivity.class).putExtra("entranceid", "e1");
		AdListActivity a = Robolectric.buildActivity(AdListActivity.class, start).setup().get();
		AdListView wall = (AdListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// The expected title is computed once, before the wait, so the balance must not change
		// while the test runs.
		String points = "我的金币总额是：" + JIFEN.queryJifen(a);
		AdTestServer.await(() -> points.equals(wall.getTitle().getText().getText().toString()));
		final ListView list = wall.getList();
		AdTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16); // 15 rows + footer
		// With 15 rows the footer sits at adapter position 15; its first child is the next-page
		// control.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(15, null, list);
		footer.getChildAt(0).performClick();
		// The second page brings one more ad: 15 + 1 + footer = 17.
		AdTestServer.await(() -> list.getAdapter().getCount() == 17);
		footer.getChildAt(0).performClick(); // past the last page: no data, the list stays
		// The loading dialog closing marks the end of the empty request; only after that does the
		// unchanged count prove anything.
		AdTestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(17, list.getAdapter().getCount());

		// Row position 1 is expected to carry ad id 2, and the entrance id from the starting
		// intent is passed on.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(AdDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("advertiseidAd", 0));
		assertEquals("e1", detail.getStringExtra("entranceid"));

		wall.getFooterRightBtn().performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		// Robolectric does not launch the started intent, so it is fed to a freshly built web
		// activity.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		// The WebView is the second child of the content root's first child.
		WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// The feedback URL carries the SDK's client user number as a query parameter.
		assertEquals(AdTestServer.url("page/feedback.html?clientusernum=" + SDK.getClientusernumAd()),
				shadowOf(view).getLastLoadedUrl());

		// rotation handled by the screen itself rebuilds the wall with its first page
		a.onConfigurationChanged(a.getResources().getConfiguration());
		// The wall is looked up again, because the rebuild replaces the content view.
		final AdListView rebuilt = (AdListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertNotSame(wall, rebuilt);
		// Only the first page is loaded again, so the count is back to 16, not 17.
		AdTestServer.await(() -> rebuilt.getList().getAdapter() != null && rebuilt.getList().getAdapter().getCount() == 16);
	}
}
