/*
 * Lets the user write and share a message about a product read from the intent extra
 * "shareproduct". The layout provides an edit box, a count view, a share button and a share-action
 * view. The edit box, the count view and the 140 limit go to a TextLengthLimiter, and each button
 * goes to a listener class that reaches back through the static methods. buildShareText returns
 * the typed text, or else composes a default message from the product's title and, optionally, its
 * wap URL. ShareDataTask is started through loadData, and a ShareResultHandler is created for this
 * activity in onCreate.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.vo.ProductInfo;

import unnamed.ShareActionClickListener;
import unnamed.ShareClickListener;
import unnamed.ShareDataTask;
import unnamed.ShareResultHandler;
import unnamed.TextLengthLimiter;
import unnamed.TextTruncator;

public class ShareProductActivity extends TaoBaoActivity {
	/**
	 * Passed only to the TextLengthLimiter built in instanceCenter.
	 */
	private static final int MAX_LENGTH = 140;

	private TextView countText;
	private String content;
	/**
	 * Holds the last composed default message; it is written only when the edit box is empty.
	 */
	private String shareText = "";
	private TextLengthLimiter wordCounter;
	private EditText contentEdit;

	/**
	 * Set by other classes through setNeedsRefresh and cleared when request code 13 returns, just
	 * before data is reloaded.
	 */
	private boolean needsRefresh;

	private ProductInfo productInfo;
	private Handler handler;

	private void loadData() {
		new ShareDataTask(this).execute();
	}

	private String buildShareText(boolean shouldContainProductLink) {
		String text;

		content = contentEdit.getText().toString();
		// toString on the editable text does not return null, so in practice the length test
		// decides.
		if (content != null && content.length() > 0) {
			text = content;
		} else {
			String title = null;
			String wapUrl = null;
			
			if (productInfo.getAppTitle() == null) {
				title = "";
			} else {
				title = productInfo.getAppTitle();
			}
			if (productInfo.getAppWapurl() == null) {
				wapUrl = "";
			} else {
				wapUrl = productInfo.getAppWapurl();
			}
			// The two forms differ only in whether wapUrl follows the comma.
			if (shouldContainProductLink) {
				shareText = "#" + getString(R.string.app_name) + "#"
						+ "我正在浏览#"
						+ TextTruncator.truncate(title) + "#," + wapUrl + " @"
						+ getString(R.string.authd) + " ";
			} else {
				shareText = "#" + getString(R.string.app_name) + "#"
						+ "我正在浏览#"
						+ TextTruncator.truncate(title) + "#, @"
						+ getString(R.string.authd) + " ";
			}
			text = shareText;
		}

		return text;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 父类方法
	@Override
	public View instanceBottom() {
		return null;
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.v3_share_main, null);
		View shareActionView = view.findViewById(R.id.layout_share);
		View shareView = view.findViewById(R.id.btn_share);
		contentEdit = (EditText) view.findViewById(R.id.edit_content);
		countText = (TextView) view.findViewById(R.id.words_count);

		wordCounter = new TextLengthLimiter(contentEdit, countText, MAX_LENGTH);
		shareView.setOnClickListener(new ShareClickListener(this));
		shareActionView.setOnClickListener(new ShareActionClickListener(this));
		return view;
	}

	@Override
	public View instanceTop() {
		// Reuses the superclass's top view and only replaces its header text.
		View topView = super.instanceTop();
		TextView textView = (TextView) topView.findViewById(R.id.text_header);
		textView.setText(R.string.title_share_product);
		return topView;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// Activity方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 13 triggers a reload; other codes get just the superclass's handling.
		switch (requestCode) {
		case 13:
			needsRefresh = false;
			loadData();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so productInfo is already set while the superclass sets up
		// the activity.
		productInfo = (ProductInfo) getIntent().getSerializableExtra(
				"shareproduct");
		System.out.println("item: " + productInfo);

		super.onCreate(savedInstanceState);

		// Created after super.onCreate, so getHandler returns null until then.
		handler = new ShareResultHandler(this);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// 供其它类调用的方法
	public static boolean setNeedsRefresh(
			ShareProductActivity shareProductActivity, boolean needsRefresh) {
		// Returns the value just stored.
		shareProductActivity.needsRefresh = needsRefresh;
		return needsRefresh;
	}

	public static boolean isNeedsRefresh(ShareProductActivity shareProductActivity) {
		return shareProductActivity.needsRefresh;
	}

	public static void loadData(ShareProductActivity shareProductActivity) {
		shareProductActivity.loadData();
	}

	public static Handler getHandler(ShareProductActivity shareProductActivity) {
		return shareProductActivity.handler;
	}

	public static ProductInfo getProductInfo(ShareProductActivity shareProductActivity) {
		return shareProductActivity.productInfo;
	}

	public static String buildShareText(ShareProductActivity shareProductActivity,
			boolean shouldContainProductLink) {
		// Exposes buildShareText, with its side effect on content and shareText, to the listener
		// classes.
		return shareProductActivity.buildShareText(shouldContainProductLink);
	}
}
