/*
 * Fetches an advertise's detail off the UI thread and opens the screen that its app union type
 * calls for. execute takes the advertise id as params[0] and a union type as params[1], which is
 * kept in a field for the product-list intent. onPreExecute shows the pop dialog. onPostExecute
 * ends loading, then opens product info, a product list, the in-app web view, or for a detail item
 * either the detail page or the web view. A failed status toasts the server message, and a null
 * result toasts the common load error.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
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

public class AdvertiseDetailTask extends	AsyncTask<String, Integer, ApiResponse<AdvertiseDetail>> {
	
	final TaoBaoActivity activity;
	String uniontype;

	public AdvertiseDetailTask(TaoBaoActivity activity, NavHome3Handler handler) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse<AdvertiseDetail> doInBackground(String... params) {
		try {
			// Needs at least two params; an index error here is not among the caught exceptions.
			this.uniontype = params[1];
			return TaobaoappApi.getInstance().getAdvertiseDetail1(activity.context, params[0]);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	@Override
	protected void onPostExecute(ApiResponse<AdvertiseDetail> result) {
		super.onPostExecute(result);
		// Loading ends before any branch, so it ends on every outcome.
		activity.endLoading();
		if (result != null) {
			if (result.isStatus()) {
				AdvertiseDetail advertiseDetail = result.getObject();
				String type = advertiseDetail.getAppUniontype();
				// A union type matching none of the four strings opens nothing.
				if (type.equals("product")) {
					
					//活动商品
					activity.startOtherActivity(ProductInfoActivity.newIntent(activity.context, advertiseDetail.getAppNumIid()));
				} else if (type.equals("productlist")) {
					//手机端商品列表
					Intent actintent = new Intent(activity.context, ProductListActivity2.class);
					actintent.putExtra("unionid", advertiseDetail.getAppId());
					// unionid is the detail's app id, but uniontype is the one passed to execute,
					// not the detail's own.
					actintent.putExtra("uniontype", uniontype);
					activity.startOtherActivity(actintent);
				} else if (type.equals("clickout")) {
					//webview
					Intent intent = new Intent(activity.getContext(),WebViewInClientActivity.class);
					intent.putExtra("webviewurl", advertiseDetail.getAppHtmlurl());
					intent.putExtra("webviewtitle", activity.getString(R.string.menu_website));
					activity.startOtherActivity(intent);
				} else if (type.equals("detail")) {
					String appId = advertiseDetail.getAppId();
					// No app id means the detail carries its content itself, so it goes to the web
					// view; otherwise the id, parsed with Integer.valueOf, opens the detail page.
					if(appId == null || appId.equals("")) { //代表 直接传递的 html内容
						Intent intent = new Intent(activity.getContext(),WebViewInClientActivity.class);
						intent.putExtra("", advertiseDetail.getAppContent());
						intent.putExtra("webviewtitle", activity.getString(R.string.menu_website));
						activity.startOtherActivity(intent);
						
					} else {
						//动态详情页面
						activity.startOtherActivity(AdvertiseDetailActivity.newIntent(activity.getContext(),
								Integer.valueOf(advertiseDetail.getAppId()), "image", advertiseDetail.getAppTitle(), advertiseDetail.getAppAddtime()));
					}
				}
			} else {
				//失败
				activity.toastshow(result.getMsg());
			}

		} else {
			//失败
			activity.toastshow(activity.getString(R.string.common_load_error));
		}
	}
}
