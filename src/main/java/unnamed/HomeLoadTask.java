/*
 * Loads the home screen's sections in the background, in a fixed order: activity state, image ads,
 * best products, hot products, recommended products, news ads, then a version check. Each response
 * goes into its own field, and a progress code is published right after it. onProgressUpdate can
 * therefore fill the matching view while later requests still run. A thrown request stops the
 * remaining requests and leaves their fields null. onPostExecute sends -1 to the activity's
 * handler when image ads or best products are missing.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity4;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

public class HomeLoadTask extends AsyncTask<Void, Integer, ApiResponse<ActivitystateInfo>> {

	/**
	 * Codes only need to be distinct and match the switch; the order of the sections is set by
	 * doInBackground, not by these values.
	 */
	private static final int PROGRESS_VERSION = 6;

	private static final int PROGRESS_ACTIVITY_STATE = 7;

	private static final int PROGRESS_RECOMMEND = 1;

	private static final int PROGRESS_HOT = 3;

	private static final int PROGRESS_IMAGE_ADS = 0;

	private static final int PROGRESS_NEWS_ADS = 5;

	private static final int PROGRESS_BEST = 2;

	private ApiResponse<AppTaobaoProduct> recommendProducts = null;

	private ApiResponse<AppTaobaoProduct> bestProducts = null;

	private ApiResponse<AppTaobaoProduct> hotProducts = null;

	private ApiResponse<Advertise> newsAds = null;

	private ApiResponse<Advertise> imageAds = null;

	private ApiResponse<VersionInfo> versionResult = null;

	private ApiResponse<ActivitystateInfo> activityState = null;

	final NavHomeActivity4 activity;
	
	private HomeLoadTask(NavHomeActivity4 activity) {
		this.activity = activity;
	}

	public HomeLoadTask(NavHomeActivity4 activity, NavHomeAccess access) {
		this(activity);
	}

	@Override
	protected ApiResponse<ActivitystateInfo> doInBackground(Void... params) {
		try {
			TaobaoappApi api = TaobaoappApi.getInstance();
			activityState = api.getActivitystate(activity.context);
			// Each field must be assigned before its code is published, because onProgressUpdate
			// reads the fields, not the published value.
			publishProgress(PROGRESS_ACTIVITY_STATE);
			imageAds = api.getHomeAdvertiseForImage(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_IMAGE_ADS);
			bestProducts = api.getHomeBestProducts(activity.context, new Pager(1, 4));
			publishProgress(PROGRESS_BEST);
			hotProducts = api.getHomeHotProducts(activity.context, new Pager(1, 4));
			publishProgress(PROGRESS_HOT);
			recommendProducts = api.getHomeRecommendProducts(activity.getContext(), new Pager(1, 5));
			publishProgress(PROGRESS_RECOMMEND);
			newsAds = api.getHomeAdvertiseForNews(activity.context, new Pager(1, 5));
			publishProgress(PROGRESS_NEWS_ADS);
			versionResult = api.checkVersion(activity.context, Utils.getVersionName(activity.context));
			publishProgress(PROGRESS_VERSION);
			return activityState;
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Either caught exception returns null. Fields already set keep their values, and
		// onPostExecute decides from imageAds and bestProducts.
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<ActivitystateInfo> result) {
		super.onPostExecute(result);
		// imageAds or bestProducts is null when its request failed or was never reached; then no
		// PROGRESS_BEST step ended the loading.
		if (imageAds == null || bestProducts == null) {
			NavHomeActivity4.getMessageHandler(activity).sendEmptyMessage(-1);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... process) {
		super.onProgressUpdate(process);
		switch (process[0]) {
		case PROGRESS_RECOMMEND:
			if (recommendProducts != null && recommendProducts.isStatus()) {
				// The first recommended result creates the adapter and binds it to the grid with 3
				// as the second argument; later loads reuse the adapter and refresh the grid's
				// views.
				if (NavHomeActivity4.getTrendAdapter(activity) == null) {
					NavHomeActivity4.setTrendAdapter(activity, new ProductGridAdapter2(activity.context));
					NavHomeActivity4.getTrendAdapter(activity).refresh(recommendProducts.getArray());
					NavHomeActivity4.getGridLayout(activity).bindAdapter(NavHomeActivity4.getTrendAdapter(activity), 3);
				} else {
					NavHomeActivity4.getTrendAdapter(activity).refresh(recommendProducts.getArray());
					NavHomeActivity4.getGridLayout(activity).refreshViews();
				}
			}
			break;
		case PROGRESS_BEST:
			if (bestProducts != null && bestProducts.isStatus()) {
				// A new category adapter is built on every best-products step, titled with the
				// best-products string and flagged true, unlike the hot list's false.
				NavHomeActivity4.setCategoryAdapter(activity, new CategoryAdapter(activity.getContext(),
						bestProducts.getArray(), true, activity.getString(R.string.home_recommend_best)));

				if (imageAds != null && imageAds.isStatus()) {
					if (imageAds.getArray().size() > 0) {
						// The scrollable flag is true while no image header is attached. The first
						// non-empty list inflates and adds the header, then clears the flag. Later
						// lists update that header in place.
						if (NavHomeActivity4.isScrollable(activity)) {
							NavHomeActivity4.getTopListView(activity).addHeaderView(NavHomeActivity4.inflateContent(activity, imageAds.getArray()));
							NavHomeActivity4.setScrollable(activity, false);
						} else {
							NavHomeActivity4.updateAdvertises(activity, imageAds.getArray());
						}
					} else {
						// An empty list removes a header that was already added and sets the flag
						// again, so that a later non-empty list adds a new header.
						if (!NavHomeActivity4.isScrollable(activity)) {
							if (NavHomeActivity4.getContentView(activity) != null)
								NavHomeActivity4.getTopListView(activity).removeHeaderView(NavHomeActivity4.getContentView(activity));
						}
						NavHomeActivity4.setScrollable(activity, true);
					}
				}
				NavHomeActivity4.getTopListView(activity).setAdapter(NavHomeActivity4.getCategoryAdapter(activity));
				ListViewUtils.adjustHeight(NavHomeActivity4.getTopListView(activity));
			}
			// endLoading runs on this step even when best products failed, so the indicator closes
			// once the third request has returned.
			activity.endLoading();
			break;
		case PROGRESS_HOT:
			if (hotProducts != null && hotProducts.isStatus()) {
				NavHomeActivity4.setHistoryAdapter(activity, new CategoryAdapter(activity.getContext(), hotProducts.getArray(),
						false, activity.getString(R.string.home_recommend_hot)));
				NavHomeActivity4.getHistoryListView(activity).setAdapter(NavHomeActivity4.getHistoryAdapter(activity));
				
				ListViewUtils.adjustHeight(NavHomeActivity4.getHistoryListView(activity));
			}
			break;
		case PROGRESS_NEWS_ADS:
			if (newsAds != null && newsAds.isStatus()) {
				// As with the grid, the first news result creates and attaches the adapter; later
				// results refresh it and the fixed list.
				if (NavHomeActivity4.getBannerAdapter(activity) == null) {
					NavHomeActivity4.setBannerAdapter(activity, new AdvertiseAdapter2(activity, activity.context));
					NavHomeActivity4.getBannerAdapter(activity).refresh(newsAds.getArray());
					NavHomeActivity4.getFixedListView(activity).setAdapter(NavHomeActivity4.getBannerAdapter(activity));
				} else {
					NavHomeActivity4.getBannerAdapter(activity).refresh(newsAds.getArray());
					NavHomeActivity4.getFixedListView(activity).refresh();
				}
			}
			break;
		case PROGRESS_VERSION:
			if (versionResult != null && versionResult.isStatus()) {
				VersionInfo versionInfo = versionResult.getObject();
				// The version dialog appears only while the activity window has focus; otherwise
				// the focus state is logged and no dialog is shown in this run.
				if (activity.context.hasWindowFocus()) {
					activity.checkVersionDialog(activity.context, versionInfo.getAppFilepath(), true);
				} else {
					Logger.e("CHECK_VERION", "" + activity.context.hasWindowFocus());
				}
			}
			break;
		case PROGRESS_ACTIVITY_STATE:
			if (activityState != null && activityState.isStatus()) {
				ActivitystateInfo info = activityState.getObject();
				if (info != null) {
					// Either flag is enough to prepare, activate and attach the promotion handler
					// to the scroll view.
					if (info.isHasPromotion() || info.isHasSeckill()) {
						NavHomeActivity4.getScrollView(activity).prepare();
						NavHomeActivity4.getScrollView(activity).setActive(true);
						NavHomeActivity4.getScrollView(activity).setClickHandler(new NavHome4PromotionClickListener(this, info));
					}
				}
			}
			break;
		}
		// Every progress step, whatever its code or success, marks the data as loaded.
		NavHomeActivity4.setDataLoaded(activity, true);
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}
}
