/*
 * Loads one item's details, using the "num_iid" id from the launching intent, and passes the
 * parsed result to a handler. onCreate creates the ProductDetailHandler and starts the request.
 * ProductDetailAsyncListener passes the response to the static handleDetailResult. That parses it
 * with JsonParser and posts a message whose what is 0 and whose obj is the ProductInfo.
 * createIntent builds a matching intent from a long id, and the static getWebView exposes the
 * page's WebView to helper classes.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;
import com.ixrivan.ui.asyncdata.AsyncListener;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.ProductDetailAsyncListener;
import unnamed.ProductDetailHandler;
import unnamed.ProductDetailImageGetter;

public class ProductDetailActivity extends TaoBaoActivity {
	
	//商品详情
	private Handler handler;
	private String numIid;
	private String tag = "ProductDetailActivity";
	private final int initialState = 0;
	private final String mimeType = "text/html";
	private final String encoding = "utf-8";
	private WebView webView;
	
	/**
	 * Created during field initialisation, before onCreate, and used by loadDetail.
	 */
	AsyncListener asyncListener = new ProductDetailAsyncListener(ProductDetailActivity.this);
	
	//-------
	// method create Intent
	public static final Intent createIntent(Context context, long proId) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		// Stored as a long; onCreate reads it back through String.valueOf, so the id is sent as
		// text.
		intent.putExtra("num_iid", proId);
		return intent;
	}
	
	@Override
	public View instanceCenter() {
		// Uses the same layout as NavUserCenterActivity to obtain its webview.
		View view = getInflater().inflate(R.layout.user_center_info_activity, null);
		webView = (WebView) view.findViewById(R.id.webview);
		return view;
	}
	
	public static WebView getWebView(
			ProductDetailActivity productDetailActivity) {
		return productDetailActivity.webView;
	}
	
	/**------------
	 * Service sector
	 --------------*/
	
	private void loadDetail() {
		super.showPopDialog();
		// The response arrives asynchronously at asyncListener, which calls handleDetailResult.
		AsyncDataRequest.createDetailRequest(ApiHostConfig.getProductDetailUrl(), numIid,context).getAsyncData(asyncListener);
	}
	
	public static void handleDetailResult(ProductDetailActivity productDetailActivity,
			Object result) {
		productDetailActivity.sendDetail(result);
	}
	
	Html.ImageGetter imageGetter = new ProductDetailImageGetter(ProductDetailActivity.this);
	private void sendDetail(Object result) {
		
		ProductInfo product = JsonParser.getProductDetail(result.toString());
		// handler must exist before the first response, which is why onCreate creates it before
		// loadDetail. A null parse result is still posted.
		Message message = handler.obtainMessage(0,product);
		handler.sendMessage(message);
		
	}
	
	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView pageTitle = (TextView) view.findViewById(R.id.txt_page_title);
		pageTitle.setText(getString(R.string.str_title_detail));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate so the base class setup can use it.
		context = ProductDetailActivity.this;
		super.onCreate(savedInstanceState);
		numIid = String.valueOf(getIntent().getSerializableExtra("num_iid"));
		handler = new ProductDetailHandler(ProductDetailActivity.this);
		loadDetail();
	}
	
}
