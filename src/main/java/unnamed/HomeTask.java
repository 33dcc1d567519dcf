/*
 * Loads the NavHomeActivity home screen with nine blocking API calls on a background thread. Each
 * answer is stored in its own field and then announced with publishProgress, so onProgressUpdate
 * fills that section on the UI thread while later calls still run. onPreExecute raises isComplete
 * and shows the pop dialog. onPostExecute lowers isComplete and sends -1 to the activity's handler
 * when the banner call produced no response.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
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
 * isComplete stays true while the task runs, so reload starts no second task meanwhile.
 */
public class HomeTask extends AsyncTask<Void, Integer, ApiResponse<Advertise>> {

	/**
	 * Progress codes, one per request in call order. Each must match a case in onProgressUpdate,
	 * and publishing one tells the UI thread that the field of the same name is ready to read.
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
	 * Responses are written on the background thread and read on the UI thread after the matching
	 * publishProgress. A field left null means its request threw or was never reached.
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

	final NavHomeActivity activity;

	public HomeTask(NavHomeActivity activity, NavHomeHandler handler) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse<Advertise> doInBackground(Void... params) {
		// The first failure skips every later request and leaves its field null.
		try {
			TaobaoappApi api = TaobaoappApi.getInstance();
			// Calls run strictly one after another, so a slow banner request delays every later
			// section.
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
			dynamics = api.getDynamicList(activity.context, "comment", new Pager(1, 1));
			publishProgress(PROGRESS_DYNAMIC);
			versionInfo = api.checkVersion(activity.context, Utils.getVersionName(activity.context));
			publishProgress(PROGRESS_VERSION);
			return advertises;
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
		activity.isComplete = true;
		activity.showPopDialog();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		switch (values[0]) {
		case PROGRESS_ADS:
			if (advertises != null && advertises.isStatus()) {
				activity.setUpGallery(advertises.getArray());
			}
			// endLoading runs even when the banner answer is null or reports a false status, so
			// the loading state ends after the first answer.
			activity.endLoading();
			break;
		case PROGRESS_CATEGORY:
			if (categories != null && categories.isStatus()) {
				activity.producttypelist = categories.getArray();
				// A fresh adapter replaces the previous one on every load.
				ProductTypeAdapter adapter = new ProductTypeAdapter(activity, activity.context);
				adapter.refresh(categories.getArray());
				activity.homecategary.setAdapter(adapter);
			}
			break;
		case PROGRESS_PRODUCTS:
			if (products != null && products.isStatus()) {
				activity.items = products.getArray();
				ProductListAdapter adapter = new ProductListAdapter(activity, activity.context);
				adapter.refresh(products.getArray());
				activity.hotproduct.setAdapter(adapter);
			}
			break;
		case PROGRESS_RECOMMEND:
			// The grid tables rebuild their cells when their adapter is refreshed.
			if (recommendProducts != null && recommendProducts.isStatus()) {
				// The adapter is made and attached only on the first load; later loads refresh the
				// same instance.
				if (activity.recommendListAdapter == null) {
					activity.recommendListAdapter = new ProductListAdapter(activity, activity.context);
					activity.recommendList.setAdapter(activity.recommendListAdapter);
				}
				activity.recommendListAdapter.refresh(recommendProducts.getArray());
			}
			break;
		case PROGRESS_HOT:
			if (hotProducts != null && hotProducts.isStatus()) {
				if (activity.hotProductAdapter == null) {
					activity.hotProductAdapter = new ProductListAdapter(activity, activity.context);
					activity.hotList.setAdapter(activity.hotProductAdapter);
				}
				activity.hotProductAdapter.refresh(hotProducts.getArray());
			}
			break;
		case PROGRESS_BEST:
			if (bestProducts != null && bestProducts.isStatus()) {
				if (activity.hot2ProductAdapter == null) {
					activity.hot2ProductAdapter = new ProductListAdapter(activity, activity.context);
					activity.hot2List.setAdapter(activity.hot2ProductAdapter);
				}
				activity.hot2ProductAdapter.refresh(bestProducts.getArray());
			}
			break;
		case PROGRESS_NEWS:
			if (news != null && news.isStatus()) {
				// On the first load the adapter is filled before it is attached. Afterwards the
				// list's own refresh is called so it rebuilds from the refreshed adapter.
				if (activity.homeNewsAdapter == null) {
					activity.homeNewsAdapter = new AdvertiseAdapter(activity, activity.context);
					activity.homeNewsAdapter.refresh(news.getArray());
					activity.homeNews.setAdapter(activity.homeNewsAdapter);
				} else {
					activity.homeNewsAdapter.refresh(news.getArray());
					activity.homeNews.refresh();
				}
			}
			break;
		case PROGRESS_DYNAMIC:
			// sns更新: the newest title
			if (dynamics != null && dynamics.isStatus() && !dynamics.getArray().isEmpty()) {
				activity.mHandler.obtainMessage(1, dynamics.getArray().get(0)).sendToTarget();
			}
			break;
		case PROGRESS_VERSION:
			if (versionInfo != null && versionInfo.isStatus()) {
				// The update dialog is only shown while the window has focus.
				if (activity.context.hasWindowFocus()) {
					// getObject must be non-null whenever the status is true, or this line throws
					// on the UI thread.
					activity.checkVersionDialog(activity.context, versionInfo.getObject().getAppFilepath(), true);
				} else {
					// Without focus, nothing is shown for this load and only a log line records
					// it.
					Logger.e("CHECK_VERION", "" + activity.context.hasWindowFocus());
				}
			}
			break;
		}
	}

	@Override
	protected void onPostExecute(ApiResponse<Advertise> result) {
		super.onPostExecute(result);
		activity.isComplete = false;
		// No banner answer means the network failed.
		if (advertises == null) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
