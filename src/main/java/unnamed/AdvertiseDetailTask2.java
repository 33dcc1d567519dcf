/*
 * Fetches one advertisement's details in the background, then opens a screen chosen by the
 * returned union type: a product page, a product list, a web view for an outside URL, or a detail
 * page. The pop dialog opens in onPreExecute. onPostExecute ends loading before it navigates. A
 * failed request or a false status shows a toast instead of opening anything.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.ProductListActivity2;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.WebViewInClientActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.cyvino.taobao.demo.m1.vo.AdvertiseDetail;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

public class AdvertiseDetailTask2 extends AsyncTask<String, Integer, ApiResponse<AdvertiseDetail>> {

	/**
	 * Written in doInBackground from params[1] and read in onPostExecute for the product-list
	 * intent.
	 */
	String uniontype;
	
	final NavHomeActivity5 activity;
	
	private AdvertiseDetailTask2(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	public AdvertiseDetailTask2(NavHomeActivity5 activity, DismissDialogListener listener) {
		this(activity);
	}

	@Override
	protected ApiResponse<AdvertiseDetail> doInBackground(String... params) {
		ApiResponse<AdvertiseDetail> result = null;
		try {
			// Callers pass two strings: params[0] is the advertisement id sent to the request, and
			// params[1] is the union type kept for the list screen.
			uniontype = params[1];
			result = TaobaoappApi.getInstance().getAdvertiseDetail1(activity.context, params[0]);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(ApiResponse<AdvertiseDetail> result) {
		super.onPostExecute(result);
		activity.endLoading();
		if (result != null) {
			if (result.isStatus()) {
				AdvertiseDetail advertise = result.getObject();
				String type = advertise.getAppUniontype();
				// Types are compared exactly; a type that matches no branch opens nothing and
				// shows no toast.
				if (type.equals("product"))// 商品类型
					activity.startOtherActivity(ProductInfoActivity.newIntent(activity.context, advertise.getAppNumIid()));
				else if (type.equals("productlist")) {// 商品列表类型
					Intent intent = new Intent(activity.context, ProductListActivity2.class);
					intent.putExtra("unionid", advertise.getAppId());
					// The list intent carries the type the caller passed, not the type returned in
					// the response.
					intent.putExtra("uniontype", uniontype);
					activity.startOtherActivity(intent);
				} else if (type.equals("clickout")) {
					Intent in = new Intent(activity.getContext(), WebViewInClientActivity.class);
					in.putExtra("webviewurl", advertise.getAppHtmlurl());
					in.putExtra("webviewtitle", activity.getString(R.string.news_title_detail));
					activity.startOtherActivity(in);
				} else if (type.equals("detail")) {// 详情
					String appId = advertise.getAppId();
					// A missing or empty app id shows the advertisement content in a web view.
					// Otherwise the id is parsed with Integer.valueOf for the detail page, so it
					// must be numeric.
					if (appId == null || appId.equals("")) {
						Intent intent = new Intent(activity.getContext(), WebViewInClientActivity.class);
						intent.putExtra("", advertise.getAppContent());
						intent.putExtra("webviewtitle", activity.getString(R.string.news_title_detail));
						activity.startOtherActivity(intent);
					} else
						activity.startOtherActivity(AdvertiseDetailActivity.newIntent(activity.getContext(), Integer.valueOf(
								advertise.getAppId()).intValue(), "image", advertise.getAppTitle(), advertise.getAppAddtime()));
				}
			} else {
				activity.toastshow(result.getMsg());
			}
		} else {
			// A null result means the request threw in doInBackground.
			activity.toastshow(activity.getString(R.string.data_down_failure));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}
}
