/*
 * Loads the NavHomeActivity10 home screen with nine blocking API calls on a background thread,
 * reaching the activity's views and adapters through its static accessors. Each answer is stored
 * in its own field and announced with publishProgress, so onProgressUpdate fills that section on
 * the UI thread while later calls still run. onPreExecute sets the complete flag and shows the pop
 * dialog. onPostExecute clears the flag and sends -1 through getHandler when the banner call
 * produced no response.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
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
 * The complete flag stays true while the task runs, so reload starts no second task meanwhile.
 */
public class HomeTask10 extends AsyncTask<Void, Integer, ApiResponse<Advertise>> {

	/**
	 * Progress codes, one per request in call order. Each must match a case in onProgressUpdate,
	 * and publishing one signals that the field of the same name is ready.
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
	 * publishProgress. A null field means its request threw or was never reached.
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

	final NavHomeActivity10 activity;

	public HomeTask10(NavHomeActivity10 activity, NavHome10Handler handler) {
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
		NavHomeActivity10.setComplete(activity, true);
		activity.showPopDialog();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		switch (values[0]) {
		case PROGRESS_ADS:
			if (advertises != null && advertises.isStatus()) {
				NavHomeActivity10.setUpGalleryFor(activity, advertises.getArray());
			}
			// endLoading runs even when the banner answer is null or reports a false status, so
			// loading ends after the first answer.
			activity.endLoading();
			break;
		case PROGRESS_CATEGORY:
			if (categories != null && categories.isStatus()) {
				// Stores the types on the activity, gives the category view a fresh adapter, then
				// refills the nav adapter from the same array. getNavAdapter must already return
				// an adapter here.
				NavHomeActivity10.setProductTypeList(activity, categories.getArray());
				ProductTypeAdapter adapter = new ProductTypeAdapter(activity, activity.context);
				adapter.refresh(categories.getArray());
				NavHomeActivity10.getHomeCategory(activity).setAdapter(adapter);
				// 首页分类图标表格
				NavHomeActivity10.getNavAdapter(activity).refresh(categories.getArray());
			}
			break;
		case PROGRESS_PRODUCTS:
			if (products != null && products.isStatus()) {
				NavHomeActivity10.setItems(activity, products.getArray());
				// A fresh adapter replaces the previous one on every load.
				ProductListAdapter adapter = new ProductListAdapter(activity, activity.context);
				adapter.refresh(products.getArray());
				NavHomeActivity10.getHotProduct(activity).setAdapter(adapter);
			}
			break;
		case PROGRESS_RECOMMEND:
			if (recommendProducts != null && recommendProducts.isStatus()) {
				// Made and attached only once; later loads refresh the same adapter.
				if (NavHomeActivity10.getRecommendAdapter(activity) == null) {
					NavHomeActivity10.setRecommendAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity10.getRecommendList(activity).setAdapter(NavHomeActivity10.getRecommendAdapter(activity));
				}
				NavHomeActivity10.getRecommendAdapter(activity).refresh(recommendProducts.getArray());
				// Called after refresh so it works on the new rows.
				ListViewUtils.adjustHeight(NavHomeActivity10.getRecommendList(activity));
			}
			break;
		case PROGRESS_HOT:
			if (hotProducts != null && hotProducts.isStatus()) {
				if (NavHomeActivity10.getHotAdapter(activity) == null) {
					NavHomeActivity10.setHotAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity10.getHotList(activity).setAdapter(NavHomeActivity10.getHotAdapter(activity));
				}
				NavHomeActivity10.getHotAdapter(activity).refresh(hotProducts.getArray());
				// Same order as above: the adapter is refreshed first, then the height is
				// adjusted.
				ListViewUtils.adjustHeight(NavHomeActivity10.getHotList(activity));
			}
			break;
		case PROGRESS_BEST:
			if (bestProducts != null && bestProducts.isStatus()) {
				if (NavHomeActivity10.getHot2Adapter(activity) == null) {
					NavHomeActivity10.setHot2Adapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity10.getHot2List(activity).setAdapter(NavHomeActivity10.getHot2Adapter(activity));
				}
				NavHomeActivity10.getHot2Adapter(activity).refresh(bestProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity10.getHot2List(activity));
			}
			break;
		case PROGRESS_NEWS:
			if (news != null && news.isStatus()) {
				// The activity's news adapter must already exist. It is filled before the list is
				// checked, so a first setAdapter binds the list with data, and later loads call
				// the list's refresh instead.
				NavHomeActivity10.getHomeNewsAdapter(activity).refresh(news.getArray());
				if (FixedListView.getAdapter(NavHomeActivity10.getHomeNews(activity)) == null) {
					NavHomeActivity10.getHomeNews(activity).setAdapter(NavHomeActivity10.getHomeNewsAdapter(activity));
				} else {
					NavHomeActivity10.getHomeNews(activity).refresh();
				}
			}
			break;
		case PROGRESS_DYNAMIC:
			// sns更新: the newest title
			if (dynamics != null && dynamics.isStatus() && !dynamics.getArray().isEmpty()) {
				// The emptiness check keeps get(0) from throwing. The newest entry goes to the sns
				// handler as message 1, with the item as obj.
				NavHomeActivity10.getSnsHandler(activity).obtainMessage(1, dynamics.getArray().get(0)).sendToTarget();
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
		NavHomeActivity10.setComplete(activity, false);
		// No banner answer means the network failed.
		if (advertises == null) {
			NavHomeActivity10.getHandler(activity).sendEmptyMessage(-1);
		}
	}
}
