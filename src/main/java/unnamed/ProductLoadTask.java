/*
 * Loads one page of products for the activity's keyword and merges it into the grid. onPreExecute
 * shows the loading dialog. doInBackground stores a new Pager built from the activity's page and
 * page size, then requests that page. onPostExecute ends loading, creates or extends the adapter,
 * and completes both refresh indicators. A network exception makes doInBackground return null,
 * which onPostExecute reports as a toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.NavHomeProductListActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;
import java.util.List;

/**
 * 关键字商品task: loads the activity's current page and adds it to the list.
 */
public class ProductLoadTask extends AsyncTask<Void, Integer, ApiResponse<AppTaobaoProduct>> {
	final NavHomeProductListActivity activity;

	private ProductLoadTask(NavHomeProductListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The listener argument is not kept; only the activity is stored.
	 */
	public ProductLoadTask(NavHomeProductListActivity activity, ProductListItemClickListener listener) {
		this(activity);
	}

	@Override
	protected ApiResponse<AppTaobaoProduct> doInBackground(Void... params) {
		try {
			// The Pager is stored on the activity before the call, and the request reads it back
			// through getPager.
			NavHomeProductListActivity.setPager(activity, new Pager(NavHomeProductListActivity.getPage(activity), NavHomeProductListActivity.getPageSize(activity)));
			return TaobaoappApi.getInstance().getKeywordProduct(activity.context, NavHomeProductListActivity.getKeyword(activity), NavHomeProductListActivity.getPager(activity));
		} catch (SimpleHttpException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<AppTaobaoProduct> result) {
		super.onPostExecute(result);
		activity.endLoading();
		// Stays false for a null result or a false status, and both cases end in the toast below.
		boolean networkok = false;
		if (result != null) {
			if (result.isStatus()) {
				networkok = true;
				List<AppTaobaoProduct> array = result.getArray();
				if (array != null && array.size() > 0) {
					// A new adapter for page 1 (onRefreshed dropped the old one), else the page is appended.
					if (NavHomeProductListActivity.getListAdapter(activity) == null) {
						NavHomeProductListActivity.setListAdapter(activity, new ProductGridAdapter2(activity.context));
						NavHomeProductListActivity.getProductListView(activity).setAdapter(NavHomeProductListActivity.getListAdapter(activity));
						NavHomeProductListActivity.getListAdapter(activity).refresh(array);
						// The fetched list is passed to setProducts as the start of the activity's
						// product list.
						NavHomeProductListActivity.setProducts(activity, array);
					} else {
						// The activity's products list gets the same items, which keeps it in step
						// with the adapter.
						NavHomeProductListActivity.getListAdapter(activity).refresh(array, true);
						NavHomeProductListActivity.getProducts(activity).addAll(array);
					}
				} else {
					// An empty page steps back to the previous page and shows the no-data toast.
					NavHomeProductListActivity.decrementPage(activity);
					activity.toastshow(activity.getString(R.string.str_no_data));
				}
			}
		}
		if (!networkok) {
			// A null result shows 网络错误; otherwise the toast shows the response's getMsg text.
			Toast.makeText(activity.getApplicationContext(), (result != null) ? result.getMsg() : "网络错误", Toast.LENGTH_SHORT).show();
		}
		// These calls run after every outcome, so both indicators stop even after an error or an
		// empty page.
		NavHomeProductListActivity.getRefreshView(activity).completeRefresh();
		NavHomeProductListActivity.getRefreshView(activity).completeLoadMore();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}
}
