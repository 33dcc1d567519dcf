/*
 * Home-screen loader for NavHomeActivity9. The worker thread issues nine requests in a fixed
 * order, storing each reply in its own field and publishing a code right after it. On the UI
 * thread, onProgressUpdate reads the field that code names and fills the matching view. The
 * loading flag is raised in onPreExecute and lowered in onPostExecute, which also reports a
 * network failure through the activity handler with what = -1.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.ui.FixedListView;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

/**
 * 首页数据加载: requests the sections one after another and shows each as soon as it arrives.
 * The loading flag stays true while the task runs, so reload starts no second task meanwhile.
 */
public class LoadTask extends AsyncTask<Void, Integer, ApiResponse<Advertise>> {

	/**
	 * Progress codes, one per request, in the order doInBackground issues them. Adding a section
	 * needs a new code, a field and a case.
	 */
	private static final int PROGRESS_ADS = 0;
	private static final int PROGRESS_CATEGORY = 1;
	private static final int PROGRESS_PRODUCTS = 2;
	private static final int PROGRESS_RECOMMEND = 3;
	private static final int PROGRESS_HOT = 4;
	private static final int PROGRESS_BEST = 5;
	private static final int PROGRESS_NEWS = 6;
	private static final int PROGRESS_DYNAMIC = 7;
	private static final int PROGRESS_VERSION = 8;

	/**
	 * Written on the worker thread and read on the UI thread. Each field is assigned before its
	 * publishProgress call, so the case reading it sees that reply. A field left null means its
	 * request failed or was never reached.
	 */
	private ApiResponse<Advertise> advertises = null;
	private ApiResponse<AppTaobaoProducttype> categories = null;
	private ApiResponse<AppTaobaoProduct> products = null;
	private ApiResponse<AppTaobaoProduct> recommendProducts = null;
	private ApiResponse<AppTaobaoProduct> hotProducts = null;
	private ApiResponse<AppTaobaoProduct> bestProducts = null;
	private ApiResponse<Advertise> news = null;
	private ApiResponse<AppDynamicinfo> dynamics = null;
	private ApiResponse<VersionInfo> versionInfo = null;

	final NavHomeActivity9 activity;

	public LoadTask(NavHomeActivity9 activity, HomeHandler handler) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse<Advertise> doInBackground(Void... params) {
		// The first failure skips every later request and leaves its field null.
		try {
			TaobaoappApi api = TaobaoappApi.getInstance();
			advertises = api.getHomeAdvertiseForImage(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_ADS);
			categories = api.getHomeCategory(activity.context, new Pager(1, 4));
			publishProgress(PROGRESS_CATEGORY);
			// 浏览过的商品
			products = api.getMyProduct(activity.context, new Pager(1, 6), null, null);
			publishProgress(PROGRESS_PRODUCTS);
			recommendProducts = api.getHomeRecommendProducts(activity.context, new Pager(1, 6));
			publishProgress(PROGRESS_RECOMMEND);
			hotProducts = api.getHomeHotProducts(activity.context, new Pager(1, 6));
			publishProgress(PROGRESS_HOT);
			bestProducts = api.getHomeBestProducts(activity.context, new Pager(1, 6));
			publishProgress(PROGRESS_BEST);
			news = api.getHomeAdvertiseForNews(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_NEWS);
			// Only one comment dynamic is asked for, because the dynamic case shows only the
			// newest.
			dynamics = api.getDynamicList(activity.context, "comment", new Pager(1, 1));
			publishProgress(PROGRESS_DYNAMIC);
			// The installed version name is sent along with the version check.
			versionInfo = api.checkVersion(activity.context, Utils.getVersionName(activity.context));
			publishProgress(PROGRESS_VERSION);
			// onPostExecute does not use this return value for the failure test. It checks the
			// advertises field directly.
			return advertises;
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after any caught failure. The sections published so far stay on screen.
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Raised before any request starts, so a reload sees a task in progress from the very
		// first call.
		NavHomeActivity9.setLoading(activity, true);
		activity.showPopDialog();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the single code passed by each publishProgress call.
		switch (values[0]) {
		case PROGRESS_ADS:
			// Every case needs a non-null reply with a true status. Otherwise that section keeps
			// whatever it showed before.
			if (advertises != null && advertises.isStatus()) {
				NavHomeActivity9.displayAdvertises(activity, advertises.getArray());
			}
			// The dialog opened in onPreExecute is closed once the banner step is handled, not at
			// the end, so the remaining sections fill in on a usable page.
			activity.endLoading();
			break;
		case PROGRESS_CATEGORY:
			if (categories != null && categories.isStatus()) {
				NavHomeActivity9.setProductTypes(activity, categories.getArray());
				// The top list gets a new adapter on every load, while the category grid's
				// existing adapter is only refreshed.
				ProductTypeAdapter adapter = new ProductTypeAdapter(activity, activity.context);
				adapter.refresh(categories.getArray());
				NavHomeActivity9.getTopListView(activity).setAdapter(adapter);
				// 分类表格
				NavHomeActivity9.getCategoryAdapter(activity).refresh(categories.getArray());
			}
			break;
		case PROGRESS_PRODUCTS:
			if (products != null && products.isStatus()) {
				NavHomeActivity9.setProducts(activity, products.getArray());
				ProductListAdapter adapter = new ProductListAdapter(activity, activity.context);
				adapter.refresh(products.getArray());
				NavHomeActivity9.getBottomListView(activity).setAdapter(adapter);
			}
			break;
		case PROGRESS_RECOMMEND:
			if (recommendProducts != null && recommendProducts.isStatus()) {
				// The adapter is created and attached only on the first load, and later loads
				// refresh the same one. adjustHeight then re-measures the list because its rows
				// changed. The next two cases follow the same pattern.
				if (NavHomeActivity9.getHistoryAdapter(activity) == null) {
					NavHomeActivity9.setHistoryAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity9.getHistoryListView(activity).setAdapter(NavHomeActivity9.getHistoryAdapter(activity));
				}
				NavHomeActivity9.getHistoryAdapter(activity).refresh(recommendProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity9.getHistoryListView(activity));
			}
			break;
		case PROGRESS_HOT:
			if (hotProducts != null && hotProducts.isStatus()) {
				if (NavHomeActivity9.getFavoriteAdapter(activity) == null) {
					NavHomeActivity9.setFavoriteAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity9.getFavoriteListView(activity).setAdapter(NavHomeActivity9.getFavoriteAdapter(activity));
				}
				NavHomeActivity9.getFavoriteAdapter(activity).refresh(hotProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity9.getFavoriteListView(activity));
			}
			break;
		case PROGRESS_BEST:
			if (bestProducts != null && bestProducts.isStatus()) {
				if (NavHomeActivity9.getProductAdapter(activity) == null) {
					NavHomeActivity9.setProductAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity9.getProductListView(activity).setAdapter(NavHomeActivity9.getProductAdapter(activity));
				}
				NavHomeActivity9.getProductAdapter(activity).refresh(bestProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity9.getProductListView(activity));
			}
			break;
		case PROGRESS_NEWS:
			if (news != null && news.isStatus()) {
				NavHomeActivity9.getNewsAdapter(activity).refresh(news.getArray());
				// The news list is given the adapter once. On later loads it is told to refresh so
				// it redraws the new data.
				if (FixedListView.getAdapter(NavHomeActivity9.getFixedListView(activity)) == null) {
					NavHomeActivity9.getFixedListView(activity).setAdapter(NavHomeActivity9.getNewsAdapter(activity));
				} else {
					NavHomeActivity9.getFixedListView(activity).refresh();
				}
			}
			break;
		case PROGRESS_DYNAMIC:
			// sns更新: the newest title
			if (dynamics != null && dynamics.isStatus() && !dynamics.getArray().isEmpty()) {
				// The emptiness check guards get(0). Message 1 hands the newest dynamic to the UI
				// handler.
				NavHomeActivity9.getUiHandler(activity).obtainMessage(1, dynamics.getArray().get(0)).sendToTarget();
			}
			break;
		case PROGRESS_VERSION:
			if (versionInfo != null && versionInfo.isStatus()) {
				// The update dialog is only shown while the window has focus.
				if (activity.context.hasWindowFocus()) {
					activity.checkVersionDialog(activity.context, versionInfo.getObject().getAppFilepath(), true);
				} else {
					// Reached only when the window lacks focus, so the logged value is always
					// false.
					Logger.e("CHECK_VERION", "" + activity.context.hasWindowFocus());
				}
			}
			break;
		}
	}

	@Override
	protected void onPostExecute(ApiResponse<Advertise> result) {
		super.onPostExecute(result);
		NavHomeActivity9.setLoading(activity, false);
		// No banner answer means the network failed.
		if (advertises == null) {
			// A failure after the banner request leaves advertises set, so only a failure on the
			// first request is reported as no network.
			NavHomeActivity9.getHandler(activity).sendEmptyMessage(-1);
		}
	}
}
