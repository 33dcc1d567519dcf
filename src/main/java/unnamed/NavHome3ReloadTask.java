/*
 * Loads the home-3 screen in one AsyncTask. doInBackground makes seven TaobaoappApi requests in a
 * fixed order, stores each answer in a field and publishes its progress code. onProgressUpdate, on
 * the UI thread, reads the matching field and fills that section, so sections appear one by one.
 * onPreExecute raises the reloading flag and shows the pop dialog. onPostExecute drops the flag
 * and, when no banner answer came, sends message -1 to the activity's handler. The static ticker
 * timer is shared by every instance.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;
import java.util.Timer;

/**
 * 首页数据加载 (Home 3): banner header, three product lists, news, the SNS ticker and the version
 * check. The reloading flag stays true while the task runs.
 */
public class NavHome3ReloadTask extends AsyncTask<Void, Integer, ApiResponse<Advertise>> {

	/**
	 * Each code names the field that its publishProgress call has just set. The values follow the
	 * request order and are matched in onProgressUpdate.
	 */
	private static final int PROGRESS_ADS = 0;
	private static final int PROGRESS_RECOMMEND = 1;
	private static final int PROGRESS_HOT = 2;
	private static final int PROGRESS_BEST = 3;
	private static final int PROGRESS_NEWS = 4;
	private static final int PROGRESS_DYNAMIC = 5;
	private static final int PROGRESS_VERSION = 6;

	/**
	 * One ticker for the screen: a new load replaces the previous ticker.
	 */
	private static Timer tickerTimer;

	/**
	 * Written on the worker thread before the matching publishProgress and read on the UI thread
	 * when that progress arrives. The field stays null when its request was never reached or
	 * threw.
	 */
	private ApiResponse<Advertise> advertises = null;
	private ApiResponse<AppTaobaoProduct> recommendProducts = null;
	private ApiResponse<AppTaobaoProduct> hotProducts = null;
	private ApiResponse<AppTaobaoProduct> bestProducts = null;
	private ApiResponse<Advertise> news = null;
	private ApiResponse<AppDynamicinfo> dynamics = null;
	private ApiResponse<VersionInfo> versionInfo = null;

	final NavHomeActivity3 activity;

	public NavHome3ReloadTask(NavHomeActivity3 activity, NavHome3Handler handler) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse<Advertise> doInBackground(Void... params) {
		// The first failure skips every later request and leaves its field null.
		try {
			// Each call blocks this worker thread until it returns. Each publishProgress comes
			// right after its own field is set, so a section's UI step only runs once that field
			// holds its answer. Every list request uses the same Pager(1, 5).
			TaobaoappApi api = TaobaoappApi.getInstance();
			advertises = api.getHomeAdvertiseForImage(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_ADS);
			recommendProducts = api.getHomeRecommendProducts(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_RECOMMEND);
			hotProducts = api.getHomeHotProducts(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_HOT);
			bestProducts = api.getHomeBestProducts(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_BEST);
			news = api.getHomeAdvertiseForNews(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_NEWS);
			dynamics = api.getDynamicList(activity.context, "comment", new Pager(1, 5));
			publishProgress(PROGRESS_DYNAMIC);
			// The version check sends the app's own version name from Utils.getVersionName.
			versionInfo = api.checkVersion(activity.context, Utils.getVersionName(activity.context));
			publishProgress(PROGRESS_VERSION);
			// The return value is only the banner answer; onPostExecute checks the field instead.
			return advertises;
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after a SimpleHttpException or IOException. Sections already published stay
		// updated, and later sections keep whatever they showed before.
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs on the UI thread before doInBackground starts, so the flag is up
		// before any request is made.
		NavHomeActivity3.setReloading(activity, true);
		activity.showPopDialog();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only values[0] is read, because each publishProgress passes exactly one code.
		switch (values[0]) {
		case PROGRESS_ADS:
			// A null or failed banner answer skips the banner, but endLoading still runs for this
			// step.
			if (advertises != null && advertises.isStatus()) {
				// The banner is the first list's header, built by the first non-empty answer.
				if (NavHomeActivity3.getBannerView(activity) != null) {
					// An existing banner is refreshed in place. Otherwise a header is added only
					// for a non-empty list, so an empty answer adds no header and a later load can
					// still add one.
					NavHomeActivity3.refreshAdvertises(activity, advertises.getArray());
				} else if (!advertises.getArray().isEmpty()) {
					NavHomeActivity3.getGridListOne(activity).addHeaderView(
							NavHomeActivity3.getAdView(activity, advertises.getArray()));
				}
			}
			activity.endLoading();
			break;
		case PROGRESS_RECOMMEND:
			if (recommendProducts != null && recommendProducts.isStatus()) {
				// The adapter is created and attached once, on the first successful answer. Later
				// loads only refresh it and readjust the list height.
				if (NavHomeActivity3.getGridAdapterOne(activity) == null) {
					NavHomeActivity3.setGridAdapterOne(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity3.getGridListOne(activity).setAdapter(NavHomeActivity3.getGridAdapterOne(activity));
				}
				NavHomeActivity3.getGridAdapterOne(activity).refresh(recommendProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity3.getGridListOne(activity));
			}
			break;
		case PROGRESS_HOT:
			if (hotProducts != null && hotProducts.isStatus()) {
				// Same pattern as the recommended list, applied to the second grid and the hot
				// products.
				if (NavHomeActivity3.getGridAdapterTwo(activity) == null) {
					NavHomeActivity3.setGridAdapterTwo(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity3.getGridListTwo(activity).setAdapter(NavHomeActivity3.getGridAdapterTwo(activity));
				}
				NavHomeActivity3.getGridAdapterTwo(activity).refresh(hotProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity3.getGridListTwo(activity));
			}
			break;
		case PROGRESS_BEST:
			if (bestProducts != null && bestProducts.isStatus()) {
				// The best products go into the third grid through the activity's product list
				// adapter.
				if (NavHomeActivity3.getProductListAdapter(activity) == null) {
					NavHomeActivity3.setProductListAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity3.getGridListThree(activity).setAdapter(NavHomeActivity3.getProductListAdapter(activity));
				}
				NavHomeActivity3.getProductListAdapter(activity).refresh(bestProducts.getArray());
				ListViewUtils.adjustHeight(NavHomeActivity3.getGridListThree(activity));
			}
			break;
		case PROGRESS_NEWS:
			if (news != null && news.isStatus()) {
				// On first use the news adapter is filled before it is attached. Later loads
				// refresh the adapter and then ask the fixed list to refresh.
				if (NavHomeActivity3.getNewsAdapter(activity) == null) {
					NavHomeActivity3.setNewsAdapter(activity, new AdvertiseAdapter(activity, activity.context));
					NavHomeActivity3.getNewsAdapter(activity).refresh(news.getArray());
					NavHomeActivity3.getFixedList(activity).setAdapter(NavHomeActivity3.getNewsAdapter(activity));
				} else {
					NavHomeActivity3.getNewsAdapter(activity).refresh(news.getArray());
					NavHomeActivity3.getFixedList(activity).refresh();
				}
			}
			break;
		case PROGRESS_DYNAMIC:
			// 滚动显示最新的动态标题
			if (dynamics != null && dynamics.isStatus() && !dynamics.getArray().isEmpty()) {
				// The timer is static, so cancelling here stops the ticker of any earlier load,
				// even one started by another task instance. A failed or empty answer skips this
				// block and leaves the old ticker running.
				if (tickerTimer != null) {
					tickerTimer.cancel();
				}
				DynamicTickerTask ticker = new DynamicTickerTask(activity);
				ticker.setItems(dynamics.getArray());
				// A daemon Timer, so its thread does not keep the process alive. The ticker runs
				// at once and then every 5000 ms on that thread.
				tickerTimer = new Timer(true);
				tickerTimer.schedule(ticker, 0, 5000);
			}
			break;
		case PROGRESS_VERSION:
			if (versionInfo != null && versionInfo.isStatus()) {
				// The update dialog is only shown while the window has focus.
				if (activity.context.hasWindowFocus()) {
					// getObject() gives the VersionInfo of the answer; its file path is passed on
					// together with true.
					activity.checkVersionDialog(activity.context, versionInfo.getObject().getAppFilepath(), true);
				} else {
					// When the window has no focus, the dialog is skipped for this load and the
					// focus state is logged under CHECK_VERION.
					Logger.e("CHECK_VERION", "" + activity.context.hasWindowFocus());
				}
			}
			break;
		}
	}

	@Override
	protected void onPostExecute(ApiResponse<Advertise> result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground returns, whether or not a request threw.
		NavHomeActivity3.setReloading(activity, false);
		// No banner answer means the network failed.
		if (advertises == null) {
			// A failure after the banner request does not send -1; only a missing banner answer
			// does.
			NavHomeActivity3.getHandler(activity).sendEmptyMessage(-1);
		}
	}
}
