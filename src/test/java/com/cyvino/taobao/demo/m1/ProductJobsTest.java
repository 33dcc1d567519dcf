/*
 * End-to-end Robolectric tests for the product page and the screens it launches: favourites, text
 * detail, image pager, comments, replies and sharing. Most tests call startApp, then use product
 * to open a page and wait until both of its lists have rows. They click views, read the intent
 * each click started through next or openForResult, and open that intent as the next screen. Where
 * a screen returns a result, the test passes it back by hand with receiveResult. Count changes are
 * checked twice: on the open page, and again on a freshly loaded page to prove the backend kept
 * them.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.CommentreplayInfo;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

import unnamed.ApiHostConfig;
import unnamed.IntentExtras;

/** Product page, favourites, text detail, images, comments, replies and sharing (J23, J24, J26–J30). */
public class ProductJobsTest extends JobTest {

	/**
	 * Reads the text of a view with the given id, which must be a TextView or a ClassCastException
	 * fails the test.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Parses a count label, so a label that is not a plain integer fails with
	 * NumberFormatException.
	 */
	static int count(Activity a, int id) {
		return Integer.parseInt(text(a, id));
	}

	/**
	 * Text of the most recent toast, whichever screen showed it; callers wait for it to change
	 * rather than read it at once.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens a product page and waits until its product, comments and related products are in. */
	static ProductInfoActivity product(String numIid) throws Exception {
		// The intent comes from the activity's own newIntent factory, so the num_iid extra is
		// filled as the app expects.
		ProductInfoActivity a = open(ProductInfoActivity.class, ProductInfoActivity.newIntent(app(), numIid));
		// The recommend list is the one holding comment rows, as firstComment also reads
		// comment_content from it; the newest_comment list holds the related products.
		FixedListView comments = (FixedListView) a.findViewById(R.id.product_info_recommend_list);
		FixedListView related = (FixedListView) a.findViewById(R.id.product_info_newest_comment_list);
		// Both lists must have at least one row; a product with no comments still gets a "no
		// comment" row, so this also returns for such products.
		waitFor(() -> comments.getChildCount() > 0 && related.getChildCount() > 0);
		return a;
	}

	/** The screen the activity started for a result with that request code, opened. */
	static <T extends Activity> T openForResult(Activity from, Class<T> type, int requestCode) {
		// Consumes the pending start-for-result, so a caller needing the request intent afterwards
		// must peek it first.
		ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		// Fails unless the started component is the expected class and the request code matches,
		// then opens the screen from that very intent.
		assertEquals(type.getName(), r.intent.getComponent().getClassName());
		assertEquals(requestCode, r.requestCode);
		return open(type, r.intent);
	}

	@Test
	public void j23ProductPageShowsProductCommentsRelatedAndPopup() throws Exception {
		startApp();
		ProductInfoActivity a = product("10001");
		assertEquals("碎花雪纺连衣裙", text(a, R.id.product_info_title_textview));
		assertEquals("\uffe5200.06", text(a, R.id.product_info_price));
		assertTrue(count(a, R.id.product_info_pinglun_text) >= 3);
		// Result unused: the call only proves the favourites label parses as an integer.
		count(a, R.id.product_info_collect_text);
		// Same check for the share count label.
		count(a, R.id.product_info_comment_text);
		// newest comments first, then the related products
		FixedListView comments = (FixedListView) a.findViewById(R.id.product_info_recommend_list);
		assertTrue(comments.getChildCount() >= 3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.product_related_layout).getVisibility());
		TextView related = (TextView) ((FixedListView) a.findViewById(R.id.product_info_newest_comment_list))
				.getChildAt(0).findViewById(R.id.textView1);
		// The first related row must have a title and must differ from the product's own title, so
		// the page does not list itself.
		assertFalse(related.getText().toString().isEmpty());
		assertFalse(related.getText().toString().equals("碎花雪纺连衣裙"));
		// the main picture, saved for sharing
		File pic = new File(app().getFilesDir(), "productpic.png");
		// The picture file is written asynchronously, so the test waits until it has content
		// rather than just exists.
		waitFor(() -> pic.length() > 0);
		// a related product opens its own page; scrolling shows the comment bar
		((FixedListView) a.findViewById(R.id.product_info_newest_comment_list)).getChildAt(0).performClick();
		// The expected num_iid is read from the related adapter's first item, so the test does not
		// depend on which product the backend relates.
		String relatedId = ((ProductInfo) ProductInfoActivity.getRelatedAdapter(a).getItem(0)).getAppNumIid();
		assertEquals(relatedId, next().getStringExtra("num_iid"));
		// Scrolling 100 pixels must reveal the comment bar.
		ProductInfoActivity.getScrollView(a).scrollTo(0, 100);
		assertEquals(View.VISIBLE, a.findViewById(R.id.product_info_comment_layout).getVisibility());

		// popup: all comments, share web page, search
		View more = a.findViewById(R.id.fab_more_button_layout);
		int[] buttons = { R.id.pop_button_one, R.id.pop_button_two, R.id.pop_button_three };
		Class<?>[] screens = { ProductCommentActivity.class, WebViewInClientActivity.class, SearchActivity.class };
		// Each round reopens the popup, because clicking a button in it must dismiss it, which the
		// assertion after the click checks.
		for (int i = 0; i < 3; i++) {
			more.performClick();
			assertTrue(ProductInfoActivity.getPopupWindow(a).isShowing());
			ProductInfoActivity.getPopupWindow(a).getContentView().findViewById(buttons[i]).performClick();
			assertFalse(ProductInfoActivity.getPopupWindow(a).isShowing());
			Intent started = next();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the second button, the share page, carries a URL built from the API root and
			// the product id.
			if (i == 1)
				assertEquals(ApiHostConfig.getApiRoot() + "pages/share.htm?id=10001", started.getStringExtra("webviewurl"));
		}

		// a product the backend does not know: the bottom bar shows, and its button closes the page
		ProductInfoActivity missing = open(ProductInfoActivity.class, ProductInfoActivity.newIntent(app(), "99999"));
		// An unknown id never fills the lists, so product would not return; the test waits for the
		// bottom bar instead.
		waitFor(() -> missing.findViewById(R.id.product_info_bottom_bar).getVisibility() == View.VISIBLE);
		missing.findViewById(R.id.product_info_taobao_buy_button).performClick();
		assertTrue(missing.isFinishing());
	}

	@Test
	public void j24FavouriteCountsOnceAndSaysSoTheSecondTime() throws Exception {
		startApp();
		ProductInfoActivity a = product("10007");
		int before = count(a, R.id.product_info_collect_text);
		a.findViewById(R.id.product_info_collect_layout).performClick();
		// The favourite is counted asynchronously; the label must rise by exactly one, e.g. 7 to
		// 8.
		waitFor(() -> count(a, R.id.product_info_collect_text) == before + 1);
		assertEquals(a.getString(R.string.collect_success), toast());
		a.findViewById(R.id.product_info_collect_layout).performClick();
		// The second click's toast is detected by its differing from the success text, then
		// checked for the already-collected wording.
		waitFor(() -> !a.getString(R.string.collect_success).equals(toast()));
		assertTrue(toast(), toast().contains("收藏过"));
		// The refused second click must leave the count where the first click put it.
		assertEquals(before + 1, count(a, R.id.product_info_collect_text));
		// the backend counted it
		assertEquals(before + 1, count(product("10007"), R.id.product_info_collect_text));
	}

	@Test
	public void j26TextDetailThroughTheDetailTab() throws Exception {
		startApp();
		ProductInfoActivity a = product("10002");
		a.findViewById(R.id.product_info_tab_detail).performClick();
		Intent intent = next();
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		ProductDetailActivity d = open(ProductDetailActivity.class, intent);
		WebView web = ProductDetailActivity.getWebView(d);
		// ProductDetailActivity loads its HTML through loadDataWithBaseURL, so the shadow records
		// the data instead of a URL.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The HTML must carry the product's title, its price and at least one image tag with an
		// unquoted http source.
		assertTrue(html, html.contains("修身针织连衣裙") && html.contains("51.74") && html.contains("<img src=http"));
		// the other tabs: all comments and the web page
		a.findViewById(R.id.product_info_tab_comments).performClick();
		assertEquals(ProductCommentActivity.class.getName(), next().getComponent().getClassName());
		a.findViewById(R.id.product_info_tab_web).performClick();
		// The web tab passes the page's own web view URL on as the webviewurl extra.
		assertEquals(ProductInfoActivity.getWebViewUrl(a), next().getStringExtra("webviewurl"));
	}

	@Test
	public void j27ImagePagerShowsEachPicture() throws Exception {
		// Two image URLs under the API root; the pager must get one page per URL.
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(ApiHostConfig.getApiRoot() + "images/p2.png");
		urls.add(ApiHostConfig.getApiRoot() + "images/p3.png");
		Intent intent = new Intent(app(), ProductInfoDetailImgActivity.class).putExtra("productinfoimgs", urls);
		ProductInfoDetailImgActivity a = open(ProductInfoDetailImgActivity.class, intent);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// At least one page view must exist and its image must have been decoded, since images
		// load asynchronously.
		waitFor(() -> pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null);
	}

	/** The content of the first row of the product page's newest comments. */
	static String firstComment(ProductInfoActivity a) {
		FixedListView comments = (FixedListView) a.findViewById(R.id.product_info_recommend_list);
		TextView content = (TextView) comments.getChildAt(0).findViewById(R.id.comment_content);
		// A row without comment_content is the placeholder shown when there are no comments, so
		// null means the product has none.
		return content == null ? null : content.getText().toString(); // null: the "no comment" row
	}

	@Test
	public void j28WriteCommentUpdatesTheProductPageAndEmptyIsRefused() throws Exception {
		startApp();
		// Product 10009 starts with no comments; the assertNull below depends on that.
		ProductInfoActivity a = product("10009");
		int before = count(a, R.id.product_info_pinglun_text);
		assertNull(firstComment(a));
		a.findViewById(R.id.product_info_comment_button).performClick();
		// Peeked, not consumed, because openForResult consumes it and receiveResult later needs
		// the request intent.
		ShadowActivity.IntentForResult r = shadowOf(a).peekNextStartedActivityForResult();
		CommentActivity c = openForResult(a, CommentActivity.class, 5);
		// Submitting with empty text is refused locally with a toast, and the editor stays open.
		c.findViewById(R.id.btn_submit).performClick();
		assertEquals(c.getString(R.string.submit_comment_empty), toast());
		assertFalse(c.isFinishing());

		// no stars: the backend refuses and says why, the editor stays
		((RatingBar) c.findViewById(R.id.rating)).setRating(0);
		((EditText) c.findViewById(R.id.edit_context)).setText("j28");
		c.findViewById(R.id.btn_submit).performClick();
		// A rating of 0 with text reaches the backend; its refusal is seen as a toast other than
		// the empty-text one.
		waitFor(() -> !c.getString(R.string.submit_comment_empty).equals(toast()));
		assertFalse(c.isFinishing());

		// nanoTime makes the text unique, so the new comment can be told apart from earlier runs.
		String words = "j28 " + System.nanoTime();
		((EditText) c.findViewById(R.id.edit_context)).setText(words);
		// The counter shows characters left out of 140; with a 15-digit nanoTime the text has 19
		// characters and the label must read 121.
		assertEquals(String.valueOf(140 - words.length()), text(c, R.id.text_charlimit_count));
		((RatingBar) c.findViewById(R.id.rating)).setRating(4);
		c.findViewById(R.id.btn_submit).performClick();
		waitFor(c::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// The result is handed back by hand; the page must then add one to its comment count and
		// show the new comment first.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals(before + 1, count(a, R.id.product_info_pinglun_text));
		waitFor(() -> words.equals(firstComment(a)));
		assertEquals(before + 1, count(product("10009"), R.id.product_info_pinglun_text));
	}

	@Test
	public void j29AllCommentsPagedThenRepliesOfALocalComment() throws Exception {
		startApp();
		// Product 10012 has no comments, so its first row is the placeholder; it is opened first
		// so its views still exist below.
		ProductInfoActivity empty = product("10012");
		ProductInfoActivity a = product("10001");
		// the product page's comment block: a local comment opens its replies, the "no comment"
		// row of another page (opened before) does nothing
		((FixedListView) empty.findViewById(R.id.product_info_recommend_list)).getChildAt(0).performClick();
		// Clicking the placeholder starts nothing.
		assertNull(next());
		((FixedListView) a.findViewById(R.id.product_info_recommend_list)).getChildAt(0).performClick();
		assertEquals(CommentReplayActivity.class.getName(), next().getComponent().getClassName());
		// a "no comment" row handed back to a comment list is bound as a comment row
		View noComment = ((FixedListView) empty.findViewById(R.id.product_info_recommend_list)).getChildAt(0);
		// Passing the placeholder row as the convert view must still give a proper comment row, so
		// the adapter does not reuse a view of the wrong kind.
		assertNotNull(ProductInfoActivity.getAdapter(a).getView(0, noComment, null).findViewById(R.id.comment_content));

		a.findViewById(R.id.product_comment_layout).performClick();
		ProductCommentActivity c = open(ProductCommentActivity.class, next());
		waitFor(() -> ProductCommentActivity.getAdapter(c) != null);
		int rows = ProductCommentActivity.getAdapter(c).getCount();
		assertTrue(rows >= 3);
		// pulling up past the last page says so and keeps the list
		c.onRefresh(ProductCommentActivity.getRefreshView(c));
		waitFor(() -> c.getString(R.string.str_last_page).equals(toast()));
		assertEquals(rows, ProductCommentActivity.getAdapter(c).getCount());

		ListView list = (ListView) c.findViewById(R.id.comments_list);
		// Two rows are looked up by their text: one stored by the app, which has replies, and one
		// that does not open replies; -1 stays if a text is missing.
		int local = -1, taobao = -1;
		for (int i = 0; i < rows; i++) {
			String content = ((CommentInfo) ProductCommentActivity.getAdapter(c).getItem(i)).getAppContent();
			if (content.equals("给女朋友买的，她很喜欢。"))
				local = i;
			if (content.equals("面料很舒服，颜色正。"))
				taobao = i;
		}
		// The second kind of comment starts nothing when clicked.
		list.performItemClick(null, taobao, 0);
		assertNull(next());
		list.performItemClick(null, local, 0);
		CommentReplayActivity r = open(CommentReplayActivity.class, next());
		waitFor(() -> CommentReplayActivity.getCommentAdapter(r) != null);
		assertTrue(replies(r).contains("同款，好看！"));

		r.findViewById(R.id.btn_submit).performClick();
		assertEquals(r.getString(R.string.submit_comment_empty), toast());
		String words = "j29 " + System.nanoTime();
		((EditText) r.findViewById(R.id.edit_context)).setText(words);
		r.findViewById(R.id.btn_submit).performClick();
		// After a successful reply the list reloads with the new text and the editor is cleared.
		waitFor(() -> CommentReplayActivity.getCommentAdapter(r) != null && replies(r).contains(words));
		assertEquals("", text(r, R.id.edit_context));
		// the network fails: told so, the loading ends and the text stays
		((EditText) r.findViewById(R.id.edit_context)).setText(words);
		// route with null is expected to make the reply call fail; close runs when the try block
		// ends, even if waitFor throws.
		try (AutoCloseable down = route("commentReply.action", null)) {
			r.findViewById(R.id.btn_submit).performClick();
			waitFor(() -> r.getString(R.string.facework_failure).equals(toast()));
		}
		// The loading dialog must be closed again after the failure, and the typed text must stay
		// for a retry.
		assertFalse(r.dialog.isShowing());
		assertEquals(words, text(r, R.id.edit_context));
	}

	static List<String> replies(CommentReplayActivity r) {
		// Collects every reply text from the adapter in list order.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < CommentReplayActivity.getCommentAdapter(r).getCount(); i++)
			texts.add(((CommentreplayInfo) CommentReplayActivity.getCommentAdapter(r).getItem(i)).getAppReplycontent());
		return texts;
	}

	@Test
	public void j30ShareByChooserOrToTheBackend() throws Exception {
		startApp();
		ProductInfoActivity a = product("10004");
		int before = count(a, R.id.product_info_comment_text);
		String title = text(a, R.id.product_info_title_textview);
		a.findViewById(R.id.product_share_layout).performClick();
		// Peeked for receiveResult later; openForResult then consumes the same request, which must
		// use code 14.
		ShadowActivity.IntentForResult req = shadowOf(a).peekNextStartedActivityForResult();
		ShareProductActivity s = openForResult(a, ShareProductActivity.class, 14);

		s.findViewById(R.id.btn_share).performClick();
		// The share button must start a system chooser whose wrapped intent's text contains the
		// product title.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains(title));

		// This button shares through the backend instead, and the screen finishes once the call
		// returns.
		s.findViewById(R.id.layout_share).performClick();
		waitFor(s::isFinishing);
		assertEquals(s.getString(R.string.share_success), toast());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		Intent result = shadowOf(s).getResultIntent();
		// Default false, so a missing extra fails too.
		assertTrue(result.getBooleanExtra(IntentExtras.SHARE_SUCCESS, false));
		// Passing the result back must raise the share count by one, and a fresh page must show
		// the same.
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result);
		assertEquals(before + 1, count(a, R.id.product_info_comment_text));
		assertEquals(before + 1, count(product("10004"), R.id.product_info_comment_text));

		// the backend refuses (no such product): its message, and no count bumped
		ProductInfoActivity missing = open(ProductInfoActivity.class, ProductInfoActivity.newIntent(app(), "99999"));
		waitFor(() -> missing.findViewById(R.id.product_info_bottom_bar).getVisibility() == View.VISIBLE);
		// The share label is kept as text, so it is compared without parsing.
		String shares = text(missing, R.id.product_info_comment_text);
		missing.findViewById(R.id.product_share_layout).performClick();
		req = shadowOf(missing).peekNextStartedActivityForResult();
		ShareProductActivity f = openForResult(missing, ShareProductActivity.class, 14);
		f.findViewById(R.id.layout_share).performClick();
		waitFor(f::isFinishing);
		assertEquals("noproduct", toast());
		// Default true here, so only an explicit false passes.
		assertFalse(shadowOf(f).getResultIntent().getBooleanExtra(IntentExtras.SHARE_SUCCESS, true));
		shadowOf(missing).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(f).getResultIntent());
		// A refused share leaves the label unchanged even though the result code is RESULT_OK.
		assertEquals(shares, text(missing, R.id.product_info_comment_text));
	}
}
