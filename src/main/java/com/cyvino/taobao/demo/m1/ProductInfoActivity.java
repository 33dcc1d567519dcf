/*
 * Shows the detail screen for one product, identified by the "num_iid" string extra that newIntent
 * stores. onCreate reads that id, creates a ProductInfoHandler and starts a ProductInfoLoadThread
 * through reload; instanceTop and instanceCenter build the title bar, popup menu and body views
 * and attach listeners. Helper classes in the unnamed package reach this activity's private views,
 * data and actions through the static accessors, so they share its fields (data, webViewUrl,
 * adapters, handler) with the code here. Once a ProductInfo is available, bindProductInfo fills
 * the title, price, counters and main image. Clicks lead to the web detail page, the comment
 * editor, the comment list, sharing and search; a successful comment or share result bumps the
 * matching counter on screen.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.API;
import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.ui.CustomScrollView;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.AsyncDataRequest;
import unnamed.ApiHostConfig;
import unnamed.CollectStatusThread;
import unnamed.CommentListAdapter;
import unnamed.CommonRequestParams;
import unnamed.DensityUtils;
import unnamed.HttpRequester;
import unnamed.ImageDownloadThread;
import unnamed.ImageGalleryAdapter;
import unnamed.ImageLoaderHelper;
import unnamed.IntentExtras;
import unnamed.PopupToggleClickListener;
import unnamed.ProductInfoActionClickListener;
import unnamed.ProductInfoButtonClickListener;
import unnamed.ProductInfoCollectClickListener;
import unnamed.ProductInfoCloseListener;
import unnamed.ProductInfoCommentClickListener;
import unnamed.ProductInfoCommentEditorClickListener;
import unnamed.ProductInfoHandler;
import unnamed.ProductInfoItemClickListener;
import unnamed.ProductInfoLoadAsyncTask;
import unnamed.ProductInfoLoadThread;
import unnamed.ProductInfoRefreshThread;
import unnamed.ProductInfoScrollListener;
import unnamed.ProductInfoStateListener;
import unnamed.ProductInfoTouchListener;
import unnamed.RelatedProductAdapter;
import unnamed.ProductShareClickListener;
import unnamed.RequestSigner;
import com.nordalia.utils.TextUtil;

public class ProductInfoActivity extends TaoBaoActivity implements View.OnClickListener {

	private String TAG = "ProductInfoActivity";
	private static final int REQUEST_CODE_COMMENT = 5;
	private static LinearLayout.LayoutParams WRAP_PARAMS = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	private String[] pictureUrls = new String[] {};

	private ImageView mainImageView;
	private TextView titleTextView;
	private LinearLayout commentLayout, picLayout, commentContainer, collectLayout, shareLayout, relatedLayout, bottomBar;
	private FixedListView newestCommentList;
	private FixedListView relatedList;
	private TextView priceView, shareCountView;
	private TextView collectCountView, detailLabel, commentCountView;
	private Button commentButton, buyButton;
	private Timer timer;
	private ProductInfo data;

	private String numIid;
	private RelatedProductAdapter relatedAdapter;
	private CommentListAdapter adapter;

	private CustomScrollView scrollView;
	private ImageGalleryAdapter pregalleryAdapter;

	private TextView commentTextView;
	private TextView title;
	private TextView subTitle;

	private ViewPager pager;

	private ImageLoader imagLoader;
	private DisplayImageOptions options;

	private int mHeight;

	private PopupWindow mWindow;
	private View mMore;
	private Button commentsTab, webTab, detailTab;

	private String webViewUrl;
	private Bitmap bitmap;
	private final int TYPE_ONE = 2, TYPE_TWO = 3, TYPE_THREE = 4;
	int type;
	int count = 1;
	private final int MAX_COUNT = 999;
	private int smallWidth;
	private String suffix;
	private String preSelectedText = "";

	private Handler handler;

	View.OnClickListener clickListener = new ProductInfoButtonClickListener(this);

	/**
	 * Builds the launch intent for this screen; onCreate reads the id back with
	 * getSerializableExtra, and the cast to String works because the value was stored as a String.
	 */
	public static Intent newIntent(Context packageContext, String numIid) {
		Intent intent = new Intent(packageContext, ProductInfoActivity.class);
		intent.putExtra("num_iid", numIid);
		return intent;
	}

	// Static accessors for the helper classes of this screen.
	public static LinearLayout getBottomBar(ProductInfoActivity activity) {
		return activity.bottomBar;
	}

	public static String setWebViewUrl(ProductInfoActivity activity, String webViewUrl) {
		activity.webViewUrl = webViewUrl;
		return webViewUrl;
	}

	public static CommentListAdapter setAdapter(ProductInfoActivity activity, CommentListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static RelatedProductAdapter setRelatedAdapter(ProductInfoActivity activity, RelatedProductAdapter relatedAdapter) {
		activity.relatedAdapter = relatedAdapter;
		return relatedAdapter;
	}

	public static void showProductInfo(ProductInfoActivity activity, ProductInfo pi) {
		activity.bindProductInfo(pi);
	}

	public static void writeProductPicture(ProductInfoActivity activity, InputStream stream, Context context) throws IOException {
		activity.saveProductPicture(stream, context);
	}

	public static LinearLayout getRelatedLayout(ProductInfoActivity activity) {
		return activity.relatedLayout;
	}

	public static ProductInfo setData(ProductInfoActivity activity, ProductInfo data) {
		activity.data = data;
		return data;
	}

	public static CommentListAdapter getAdapter(ProductInfoActivity activity) {
		return activity.adapter;
	}

	public static FixedListView getRelatedList(ProductInfoActivity activity) {
		return activity.relatedList;
	}

	public static TextView getCollectCountView(ProductInfoActivity activity) {
		return activity.collectCountView;
	}

	public static LinearLayout getCommentContainer(ProductInfoActivity activity) {
		return activity.commentContainer;
	}

	public static RelatedProductAdapter getRelatedAdapter(ProductInfoActivity activity) {
		return activity.relatedAdapter;
	}

	public static FixedListView getNewestCommentList(ProductInfoActivity activity) {
		return activity.newestCommentList;
	}

	public static PopupWindow getPopupWindow(ProductInfoActivity activity) {
		return activity.mWindow;
	}

	public static boolean closePopup(ProductInfoActivity activity) {
		return activity.hidePopup();
	}

	public static View getMoreView(ProductInfoActivity activity) {
		return activity.mMore;
	}

	public static void fetchComments(ProductInfoActivity activity) {
		activity.loadCommentsFromServer();
	}

	public static LinearLayout getCommentLayout(ProductInfoActivity activity) {
		return activity.commentLayout;
	}

	public static int getBarHeight(ProductInfoActivity activity) {
		return activity.mHeight;
	}

	public static CustomScrollView getScrollView(ProductInfoActivity activity) {
		return activity.scrollView;
	}

	public static void showProductComments(ProductInfoActivity activity) {
		activity.openProductComments();
	}

	public static ProductInfo getData(ProductInfoActivity activity) {
		return activity.data;
	}

	public static void showCommentEditor(ProductInfoActivity activity) {
		activity.openCommentActivity();
	}

	public static void collectProduct(ProductInfoActivity activity) {
		activity.collectProduct();
	}

	public static String getNumIid(ProductInfoActivity activity) {
		return activity.numIid;
	}

	public static String getWebViewUrl(ProductInfoActivity activity) {
		return activity.webViewUrl;
	}

	public static Button getWebTab(ProductInfoActivity activity) {
		return activity.webTab;
	}

	public static Button getCommentsTab(ProductInfoActivity activity) {
		return activity.commentsTab;
	}

	public static Button getDetailTab(ProductInfoActivity activity) {
		return activity.detailTab;
	}

	public static Handler getHandler(ProductInfoActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context, image loader and display options are set before super.onCreate, so they already
		// exist while the base class's creation step runs.
		context = this;
		smallWidth = Utils.getSmallWidth(context);
		suffix = Utils.getSmallSuffix(smallWidth);
		imagLoader = ImageLoaderHelper.getImageLoader(this);
		options = ImageLoaderHelper.stubSizedOptions(R.drawable.pregallery_default_image, -1, -1);
		super.onCreate(savedInstanceState);
		Intent extra = getIntent();
		numIid = (String) extra.getSerializableExtra("num_iid");
		// The handler is created before refresh so the loading thread started there, and later
		// helper code, can post results to it via getHandler.
		handler = new ProductInfoHandler(this);
		refresh();
	}

	/**
	 * Parses the share count shown on screen and writes it back plus one, e.g. "12" becomes "13";
	 * bindProductInfo puts "0" in place of a missing count so the text starts numeric, and any
	 * non-numeric text would throw NumberFormatException.
	 */
	private void incrementShareCount() {
		int count = Integer.valueOf(shareCountView.getText().toString());
		shareCountView.setText(String.valueOf(count + 1));
	}

	/**
	 * Gives the main image a height equal to the screen width, so the image area is square: on a
	 * 1080-pixel-wide screen it becomes 1080 by 1080.
	 */
	private void adjustImageHeight() {
		int widthPixels = Utils.getWidth(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, widthPixels);
		mainImageView.setLayoutParams(params);
	}

	private void loadExtras() {
		new ProductInfoLoadAsyncTask(this).execute(new Void[0]);
	}

	/**
	 * Fetches the first page of up to 15 comments for numIid with a blocking HTTP request, so it
	 * must run off the UI thread; the parsed list is handed to the handler as message 4 so the
	 * views are touched only on the handler's thread.
	 */
	private void loadCommentsFromServer() {
		Map<String, String> paramMap = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(paramMap, context);
		paramMap.put("productid", numIid);
		paramMap.put("pageno", "1");
		paramMap.put("pagesize", "15");
		// The signature is computed over the common and query parameters before "sign" itself is
		// added, so the signature is never part of its own input.
		String sign = RequestSigner.sign(paramMap, context.getString(R.string.api_secret_key));
		paramMap.put("sign", sign);

		String result = API.convertStreamToString(HttpRequester.request(paramMap, ApiHostConfig.getCommentListUrl()));
		List<CommentInfo> comments = JsonParser.getCommentList(result);
		Logger.e("getComments", comments.toString());
		Message m = handler.obtainMessage(4, comments);
		handler.sendMessage(m);
	}

	private void refresh() {
		reload();
	}

	@Override
	public void reload() {
		showPopDialog();
		new ProductInfoLoadThread(this).start();
	}

	/**
	 * Does nothing for a null product. The title is cut to 35 characters with "..", and the price
	 * is only written when non-empty, prefixed with the full-width yen sign U+FFE5.
	 */
	private void bindProductInfo(ProductInfo pi) {
		if (pi != null) {
			String txt = pi.getAppTitle();
			String title = TextUtil.truncate2(txt, 35, "..");
			titleTextView.setText(title);
			if (!TextUtils.isEmpty(pi.getAppPrice())) {
				priceView.setText(""+'\uffe5' + pi.getAppPrice());
			}
			String sc = pi.getAppCollecttimes();
			String s1 = pi.getAppCommenttimes();
			String s2 = pi.getAppSharetimes();
			// A count that is null or the literal text "null" is shown as "0", which keeps the
			// counter views parseable by incrementShareCount and onActivityResult.
			sc = (sc == null || sc.equals("null")) ? "0" : sc;
			s1 = (s1 == null || s1.equals("null")) ? "0" : s1;
			s2 = (s2 == null || s2.equals("null")) ? "0" : s2;
			collectCountView.setText(sc);
			commentCountView.setText(s1);
			shareCountView.setText(s2);

			// Only the first picture URL is used: the width-based suffix from Utils is appended,
			// the result is shown in the main image and also handed to ImageDownloadThread.
			if (pi.getAppPicUrls() != null && pi.getAppPicUrls().size() > 0) {
				String imagePath = pi.getAppPicUrls().get(0);
				if (!TextUtils.isEmpty(imagePath)) {
					imagePath = imagePath + Utils.getSuffix(Utils.getWidth(this));
					System.out.println("载入商品图片: " + imagePath);
					imagLoader.displayImage(imagePath, mainImageView, options);
					downloadImage(imagePath);
				}
			}
		}
	}

	/**
	 * This copies the stream into productpic.png in the app's files directory, replacing any
	 * earlier file. Both streams are closed, also when the copy fails.
	 */
	private void saveProductPicture(InputStream stream, Context context) throws IOException {
		String path = context.getFilesDir().getPath() + File.separator + "productpic.png";
		// the saved picture is readable by other apps
		FileOutputStream out = context.openFileOutput("productpic.png", Context.MODE_WORLD_READABLE);
		// Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
		// bytes actually read each time.
		byte[] buffer = new byte[1024];
		try {
			while (true) {
				int read = stream.read(buffer);
				if (read == -1) {
					break;
				}
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			stream.close();
		}
	}

	@Override
	public View instanceBottom() {
		return null;
	}

	@Override
	public View instanceCenter() {

		// Inflates the body layout, looks up every view the accessors expose and wires the click,
		// scroll and touch listeners; each helper listener is given this activity so it can use
		// the static accessors.
		View view = getInflater().inflate(R.layout.product_info_fragment, null);

		commentLayout = (LinearLayout) view.findViewById(R.id.product_info_comment_layout);
		commentLayout.setOnClickListener(this);
		// 43 dp converted to pixels, e.g. 86 px at density 2.0; helpers read it through
		// getBarHeight.
		mHeight = Utils.dip2px(this, 43.0F);

		commentTextView = (TextView) view.findViewById(R.id.product_info_comment_textview);
		commentTextView.setOnClickListener(this);

		commentButton = (Button) view.findViewById(R.id.product_info_comment_button);
		commentButton.setOnClickListener(this);

		scrollView = (CustomScrollView) view.findViewById(R.id.product_info_scrollview);
		scrollView.setScrollListener(new ProductInfoScrollListener(this));
		scrollView.setOnTouchListener(new ProductInfoTouchListener(this));

		picLayout = (LinearLayout) view.findViewById(R.id.product_info_pic_layout);
		picLayout.setOnClickListener(this);

		priceView = (TextView) view.findViewById(R.id.product_info_price);

		mainImageView = (ImageView) view.findViewById(R.id.product_main_image);
		mainImageView.setOnClickListener(this);
		// Must come after mainImageView is assigned, because it replaces that view's layout
		// params.
		adjustImageHeight();

		newestCommentList = (FixedListView) view.findViewById(R.id.product_info_recommend_list);

		relatedList = (FixedListView) view.findViewById(R.id.product_info_newest_comment_list);

		commentContainer = (LinearLayout) view.findViewById(R.id.product_comment_layout);
		shareCountView = (TextView) view.findViewById(R.id.product_info_comment_text);
		collectCountView = (TextView) view.findViewById(R.id.product_info_collect_text);
		commentCountView = (TextView) view.findViewById(R.id.product_info_pinglun_text);

		detailLabel = (TextView) view.findViewById(R.id.product_detail_label_textview);
		collectLayout = (LinearLayout) view.findViewById(R.id.product_info_collect_layout);
		shareLayout = (LinearLayout) view.findViewById(R.id.product_share_layout);
		relatedLayout = (LinearLayout) view.findViewById(R.id.product_related_layout);
		bottomBar = (LinearLayout) view.findViewById(R.id.product_info_bottom_bar);
		buyButton = (Button) view.findViewById(R.id.product_info_taobao_buy_button);

		commentContainer.setOnClickListener(new ProductInfoActionClickListener(this));
		shareLayout.setOnClickListener(new ProductShareClickListener(this));
		detailLabel.setOnClickListener(new ProductInfoCommentEditorClickListener(this));
		collectLayout.setOnClickListener(new ProductInfoCollectClickListener(this));
		buyButton.setOnClickListener(new ProductInfoCloseListener(this));

		titleTextView = (TextView) view.findViewById(R.id.product_info_title_textview);
		(commentsTab = (Button) view.findViewById(R.id.product_info_tab_comments)).setOnClickListener(clickListener);
		(webTab = (Button) view.findViewById(R.id.product_info_tab_web)).setOnClickListener(clickListener);
		(detailTab = (Button) view.findViewById(R.id.product_info_tab_detail)).setOnClickListener(clickListener);
		relatedList.setOnItemClickListener(new ProductInfoItemClickListener(this));
		newestCommentList.setOnItemClickListener(new ProductInfoCommentClickListener(this));
		return view;
	}

	@Override
	public View instanceTop() {
		// Inflates the title bar and a popup menu whose three buttons go to onClick; the more
		// button toggles that popup through PopupToggleClickListener with a 6 dp offset, e.g. 12
		// px at density 2.0.
		View titleView = getInflater().inflate(R.layout.fab_bar, null);
		((TextView) titleView.findViewById(R.id.fab_title)).setText(getString(R.string.app_product_title));
		View pop = getInflater().inflate(R.layout.popup_window, null);
		pop.findViewById(R.id.pop_button_one).setOnClickListener(this);
		pop.findViewById(R.id.pop_button_two).setOnClickListener(this);
		pop.findViewById(R.id.pop_button_three).setOnClickListener(this);
		mWindow = new PopupWindow(pop, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mMore = titleView.findViewById(R.id.fab_more_button_layout);
		int offset = Utils.dip2px(this, 6.0F);
		mMore.setOnClickListener(new PopupToggleClickListener(this, offset));
		return titleView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击图片打开商品详情页
		case R.id.product_main_image:
		case R.id.product_info_pic_layout:
			openWebView();
			break;
		case R.id.product_info_comment_layout:
		case R.id.product_info_comment_textview:
		case R.id.product_info_comment_button:
			System.out.println("onClick:");
			openCommentActivity();
			break;
		case R.id.pop_button_one:
			hidePopup();
			openProductComments();
			break;
		case R.id.pop_button_two:
			hidePopup();
			shareProduct();
			break;
		case R.id.pop_button_three:
			hidePopup();
			openSearch();
			break;
		}
	}

	/**
	 * Opens the comment list for this product, passing the same "num_iid" extra.
	 */
	private void openProductComments() {
		Intent intent = new Intent(context, ProductCommentActivity.class);
		intent.putExtra("num_iid", numIid);
		startOtherActivity(intent);
	}

	private void openSearch() {
		startOtherActivity(SearchActivity.class);
	}

	/**
	 * Opens a web view on the share URL built for numIid, titled with the share string.
	 */
	private void shareProduct() {
		String url = DensityUtils.getShareUrl(this, numIid);
		String title = getString(R.string.product_info_share);
		Intent intent = WebViewInClientActivity.createIntent(context, url, title);
		startOtherActivity(intent);
	}

	/**
	 * Returns true only if the popup was showing and has now been dismissed, and then also clears
	 * the more button's selected state; closePopup passes this result on to helpers.
	 */
	private boolean hidePopup() {
		if (mWindow != null && mWindow.isShowing()) {
			mWindow.dismiss();
			if (mMore != null) {
				mMore.setSelected(false);
			}
			return true;
		} else {
			return false;
		}
	}

	private void noOp() {
	}

	/**
	 * Started for a result with REQUEST_CODE_COMMENT, so onActivityResult can react when the
	 * editor finishes.
	 */
	private void openCommentActivity() {
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("num_iid", numIid);
		startOtherActivityForResult(intent, REQUEST_CODE_COMMENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_COMMENT:
			if (resultCode == RESULT_OK) {
				showPopDialog();
				Thread thread = new ProductInfoRefreshThread(this);
				thread.start();
				int commentCount = Integer.valueOf(commentCountView.getText().toString());
				commentCountView.setText("" + (commentCount + 1));
			}
			break;
		// Request code 14 carries a share result; the share count is raised only when the
		// SHARE_SUCCESS extra is true, and a missing extra counts as false.
		case 14:
			if (resultCode == RESULT_OK) {
				boolean shareSuccess = data.getBooleanExtra(IntentExtras.SHARE_SUCCESS, false);
				if (shareSuccess) {
					incrementShareCount();
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.e("onRestart", "onRestart");
		refresh();
	}

	/**
	 * Shows the progress dialog and hands the collect action to CollectStatusThread.
	 */
	private void collectProduct() {
		showPopDialog();
		new CollectStatusThread(this).start();
	}

	/**
	 * Does nothing for the id "0", or until both webViewUrl and data have been set through
	 * setWebViewUrl and setData, so taps before loading completes are ignored. Otherwise it opens
	 * the web detail page and also starts an async request to the product detail URL, reported to
	 * ProductInfoStateListener.
	 */
	private void openWebView() {
		if (numIid.equals("0")) {
			return;
		}
		if (webViewUrl != null && data != null) {
			Intent intent = new Intent(context, TaoBaoWebViewActivity.class);
			intent.putExtra("webviewurl", webViewUrl);
			intent.putExtra("num_iid", numIid);
			intent.putExtra("webviewtitle", getString(R.string.product_detail_label_string));
			startOtherActivity(intent);
			AsyncDataRequest request = AsyncDataRequest.create(ApiHostConfig.getProductDetailUrl(), numIid, this);
			request.getAsyncData(new ProductInfoStateListener(this));
		}
	}

	/**
	 * Runs the download for the given image path on its own thread so bindProductInfo does not
	 * block.
	 */
	private void downloadImage(final String imagePath) {
		new ImageDownloadThread(this, imagePath).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hidePopup();
	}
}
