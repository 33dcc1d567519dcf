/*
 * Fetches one page of viewed products, 10 per page, and shows it in the activity's grid. The
 * result decides the path. A null result shows the no-network panel. A false status steps the page
 * back and toasts the message. An empty page also steps back. A filled page either creates the
 * adapter or is appended to the existing one.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.user.ProductViewHistory;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.nordalia.http.SimpleHttpException;

import java.util.List;

/**
 * Loads the activity's current page of viewed products (getMyProduct, no time bounds).
 */
public class ProductViewHistoryTask extends AsyncTask<Void, Integer, ApiResponse<AppTaobaoProduct>> {
	final ProductViewHistory activity;

	public ProductViewHistoryTask(ProductViewHistory activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	@Override
	protected ApiResponse<AppTaobaoProduct> doInBackground(Void... arg0) {
		try {
			return TaobaoappApi.getInstance().getMyProduct(activity.context,
					new Pager(ProductViewHistory.getPage(activity), 10), null, null);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<AppTaobaoProduct> t) {
		super.onPostExecute(t);
		activity.endLoading();
		if (t == null) {
			// 网络异常: the panel's refresh reloads this page
			activity.shownonet();
		} else if (!t.isStatus()) {
			ProductViewHistory.decrementPage(activity);
			activity.toastshow(t.getMsg());
		} else {
			List<AppTaobaoProduct> list = t.getArray();
			if (list == null || list.size() == 0) {
				// an empty page: the next tap asks for the same page again
				ProductViewHistory.decrementPage(activity);
				// If the page is 0 after stepping back, no_history is shown; otherwise no_nore is
				// shown.
				activity.toastshow(activity.getString(ProductViewHistory.getPage(activity) == 0 ? R.string.no_history : R.string.no_nore));
			} else if (ProductViewHistory.getAdapter(activity) == null) {
				ProductViewHistory.setAdapter(activity, new ProductGridAdapter2(activity.context));
				// The adapter is filled before it is attached to the list view.
				ProductViewHistory.getAdapter(activity).refresh(list);
				ProductViewHistory.getListView(activity).setAdapter(ProductViewHistory.getAdapter(activity));
			} else {
				ProductViewHistory.getAdapter(activity).refresh(list, true);
			}
		}
	}
}
