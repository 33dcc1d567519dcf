/*
 * Loads one page of promotions for the coupon screen in the background and merges it into the
 * list. The page number comes from the activity, and each request asks for 10 items. onPostExecute
 * ends loading, then either builds and attaches the adapter for the first non-empty page or
 * appends to the existing adapter. An empty page steps the page number back and shows a "no more"
 * toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.CouponActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.PromotionInfo;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;
import java.util.List;

public class CouponListTask extends AsyncTask<Void, Integer, ApiResponse<PromotionInfo>> {
	final CouponActivity activity;

	public CouponListTask(CouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	@Override
	protected ApiResponse<PromotionInfo> doInBackground(Void... arg0) {

		ApiResponse<PromotionInfo> apiResponse = null;
		try {
			// The activity's current page is read here on the background thread, so it must be set
			// before execute is called.
			Pager pager = new Pager(CouponActivity.getPage(activity),
					10);
			apiResponse = TaobaoappApi.getInstance().getPromotionList(
					activity.context, pager);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	@Override
	protected void onPostExecute(ApiResponse<PromotionInfo> t) {
		super.onPostExecute(t);
		activity.endLoading();
		if (t != null) {
			if (t.isStatus()) {
				List<PromotionInfo> list = t.getArray();
				if (list != null && list.size() > 0) {
					// The first non-empty result builds the adapter, fills it and sets it on the
					// list view; later results go through refresh(list, true) on the same adapter.
					if (CouponActivity.getCouponAdapter(activity) == null) {
						CouponActivity.setCouponAdapter(activity, new CouponAdapter(
								activity.context));
						CouponActivity.getCouponAdapter(activity).refresh(list);
						CouponActivity.getListView(activity).setAdapter(CouponActivity.getCouponAdapter(activity));
					} else {
						CouponActivity.getCouponAdapter(activity).refresh(list, true);
					}
				} else {
					// A null or empty list counts as the end of the data, so the page counter is
					// stepped back before the toast.
					CouponActivity.decrementPage(activity);
					activity.toastshow(activity.getString(R.string.load_more_all_no));
				}
			} else {

				// A false status shows the server's message. A null response shows nothing, but
				// both refresh views are still completed below.
				activity.toastshow(t.getMsg());
			}
		}
		CouponActivity.getRefreshView(activity).completeRefresh();
		CouponActivity.getRefreshView(activity).completeLoadMore();
	}
}
