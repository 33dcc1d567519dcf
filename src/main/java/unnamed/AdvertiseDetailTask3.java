/*
 * Fetches an advert's detail off the main thread and opens the screen it points to from the
 * notification list. onPreExecute shows the loading dialog. doInBackground records the second
 * parameter as the list type and asks the API for the detail by the first parameter. onPostExecute
 * ends loading and branches on the advert's own type to start a product page, a product list, a
 * web page or an advert detail screen. Network and HTTP errors are printed and become a null
 * result, which shows a toast and finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.NotifyListActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.ProductListActivity2;
import com.cyvino.taobao.demo.m1.WebViewInClientActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.news.AdvertiseDetailActivity;
import com.cyvino.taobao.demo.m1.vo.AdvertiseDetail;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

public class AdvertiseDetailTask3 extends AsyncTask<String, Integer, ApiResponse<AdvertiseDetail> > {
		/**
		 * Set from params[1] in doInBackground and read only when the advert's type is
		 * productlist, where it is passed on as the list's type extra; the local of the same name
		 * in onPostExecute hides it.
		 */
		String uniontype;
		final NotifyListActivity activity;
		
		private AdvertiseDetailTask3(NotifyListActivity activity) {
			this.activity = activity;
		}
		
		public AdvertiseDetailTask3(NotifyListActivity activity, NotifyItemClickListener listener) {
			this(activity);
		}
		
		@Override 
		protected ApiResponse<AdvertiseDetail> doInBackground(String... params) {
			try {
				// Callers must pass at least two strings, the advertise id and then the type;
				// fewer throws ArrayIndexOutOfBoundsException.
				uniontype = params[1];
				return TaobaoappApi.getInstance().getAdvertiseDetail1(activity.getApplicationContext(), params[0]);
			} catch (SimpleHttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ApiResponse<AdvertiseDetail> result) {
			super.onPostExecute(result);
			activity.endLoading();
			if (result != null) {
				if (result.isStatus()) {
					AdvertiseDetail advertiseDetail = result.getObject();
					String uniontype = advertiseDetail.getAppUniontype();
					// Types other than the four checked below are ignored, so loading ends and
					// nothing opens.
					if (uniontype.equals("product")) {
						activity.startOtherActivity(ProductInfoActivity.newIntent(activity.context, advertiseDetail.getAppNumIid()));
					} else if (uniontype.equals("productlist")) {
						Intent intent = new Intent(activity.context,ProductListActivity2.class);
						intent.putExtra("unionid",advertiseDetail.getAppId());
						intent.putExtra("uniontype",this.uniontype);
						activity.startOtherActivity(intent);
					} else if (uniontype.equals("clickout")) {
						Intent intent = new Intent(activity.getContext(), WebViewInClientActivity.class);
						intent.putExtra("webviewurl", advertiseDetail.getAppHtmlurl());
						intent.putExtra("webviewtitle", activity.getString(R.string.title_activity_clickout));
						activity.startOtherActivity(intent);
					} else if (uniontype.equals("detail")) {
						String messageid=advertiseDetail.getAppId();
						// With a non-empty id, Integer.valueOf parses it, so "12" opens detail 12
						// and a non-numeric id throws NumberFormatException; with a null or empty
						// id, the advert's content goes to a web view instead.
						if (messageid !=null && !messageid.equals("")) {
							Intent intent =AdvertiseDetailActivity.newIntent(activity.getContext(), Integer.valueOf(advertiseDetail.getAppId()), "image", advertiseDetail.getAppTitle(), advertiseDetail.getAppAddtime());
							activity.startOtherActivity(intent);
						} else {
							Intent intent = new Intent(activity.getContext(), WebViewInClientActivity.class);
							intent.putExtra("", advertiseDetail.getAppContent());
							intent.putExtra("webviewtitle", activity.getString(R.string.title_activity_clickout));
							activity.startOtherActivity(intent);
						}
					}
				} else {
					activity.toastshow(result.getMsg());
				}
			} else {
				String msg = "获取消息失败";
				if (result != null) {
					msg = result.getMsg();
				}
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showPopDialog();
		}
	}
