/*
 * Loads the home screen data in one background pass and fills the activity's views as each piece
 * arrives. doInBackground calls the API in a fixed order (activity state, home ads, recommended,
 * hot, best, news, categories, viewed products, dynamics, version). It stores each response in a
 * field and publishes that step's code right after, so onProgressUpdate on the UI thread reads the
 * matching field and updates its view. An HTTP or I/O exception ends the sequence: later fields
 * stay null and their steps never run. onPostExecute clears the reloading flag that the progress
 * steps set.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

/**
 * 首页实际业务数据加载
 */
public class HomeDataLoader extends AsyncTask<Void, Integer, ApiResponse<ActivitystateInfo>> {
	
	/**
	 * Each field is written on the background thread just before its publishProgress call and read
	 * in onProgressUpdate; a field whose request was not reached stays null.
	 */
	private ApiResponse<AppTaobaoProduct> recommendProducts = null;
	private ApiResponse<AppTaobaoProduct> hotProducts = null;
	private ApiResponse<AppTaobaoProduct> bestProducts = null;
	private ApiResponse<Advertise> newsAdvertise = null;
	private ApiResponse<Advertise> homeAdvertise = null;
	private ApiResponse<VersionInfo> versionInfo = null;
	private ApiResponse<ActivitystateInfo> activityState = null;
	private ApiResponse<AppTaobaoProducttype> categories = null;
	private ApiResponse<AppTaobaoProduct> viewedProducts = null;
	private ApiResponse<AppDynamicinfo> dynamics = null;

	/**
	 * The progress codes only serve as keys for the switch in onProgressUpdate, so they must stay
	 * distinct.
	 */
	private final static int PROGRESS_HOME_ADS = 0;
	private final static int PROGRESS_RECOMMEND = 1;
	private final static int PROGRESS_HOT = 2;
	private final static int PROGRESS_BEST = 3;
	private final static int PROGRESS_NEWS = 5;
	private final static int PROGRESS_VERSION = 6;
	private final static int PROGRESS_ACTIVITY_STATE = 7;
	/**
	 * Categories use code 4 though they are published seventh; only distinctness matters, not
	 * order.
	 */
	private final static int PROGRESS_CATEGORY = 4;
	private final static int PROGRESS_VIEWED = 8;
	private final static int PROGRESS_DYNAMIC = 9;
	
	final NavHomeActivity2 activity;
	
	/**
	 * All construction ends here; the activity is the only state kept.
	 */
	private HomeDataLoader(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * The handler argument is dropped: views and handlers are reached through NavHomeActivity2's
	 * static accessors instead.
	 */
	public HomeDataLoader(NavHomeActivity2 activity, HomeHandler handler) {
		this(activity);
	}
	
	@Override
	protected ApiResponse<ActivitystateInfo> doInBackground(Void... params) {
		try {
			TaobaoappApi api = TaobaoappApi.getInstance();
			//取活动状态
			activityState = api.getActivitystate(activity.context);
			// publishProgress only queues a step, so its UI update may run after later requests
			// have already begun.
			this.publishProgress(PROGRESS_ACTIVITY_STATE);
			//获取首页广告
			homeAdvertise = api.getHomeAdvertiseForImage(activity.context, new Pager(1, 5));
			this.publishProgress(PROGRESS_HOME_ADS);
			//取推荐
			
			recommendProducts = api.getHomeRecommendProducts(activity.getContext(), new Pager(1, 5));
			this.publishProgress(PROGRESS_RECOMMEND);
			
			//热卖
			hotProducts = api.getHomeHotProducts(activity.context, new Pager(1, 5));
			this.publishProgress(PROGRESS_HOT);
			//精品
			bestProducts = api.getHomeBestProducts(activity.context, new Pager(1, 5));
			this.publishProgress(PROGRESS_BEST);
			
			//news 即动态
			newsAdvertise = api.getHomeAdvertiseForNews(activity.context, new Pager(1, 5));
			this.publishProgress(PROGRESS_NEWS);
			
			//分类, 浏览过的商品, 最新动态
			categories = api.getHomeCategory(activity.context, new Pager(1, 4));
			this.publishProgress(PROGRESS_CATEGORY);
			viewedProducts = api.getMyProduct(activity.context, new Pager(1, 6), null, null);
			this.publishProgress(PROGRESS_VIEWED);
			dynamics = api.getDynamicList(activity.context, "comment", new Pager(1, 1));
			this.publishProgress(PROGRESS_DYNAMIC);
			
			//检查新版本
			versionInfo = api.checkVersion(activity.context, Utils.getVersionName(activity.context));
			this.publishProgress(PROGRESS_VERSION);
			
			
			// Only the activity-state response is returned; onPostExecute ignores it and checks
			// the fields.
			return activityState;
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached after a caught exception; the fields set before it keep their values.
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
		
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		
		// values[0] is the single code given to publishProgress; an unknown code matches no case.
		switch (values[0]) {
		case PROGRESS_RECOMMEND:
			//推荐
			if (recommendProducts != null && recommendProducts.isStatus()) {
				// Each product grid gets its adapter on the first load, fills it and binds it with
				// 3; later loads refill the same adapter and only redraw the grid.
				if (NavHomeActivity2.getFirstGridAdapter(activity) == null) {
					NavHomeActivity2.setFirstGridAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity2.getFirstGridAdapter(activity).refresh(recommendProducts.getArray());
					(NavHomeActivity2.getFirstGrid(activity)).bindAdapter(NavHomeActivity2.getFirstGridAdapter(activity),3);
				} else {
					NavHomeActivity2.getFirstGridAdapter(activity).refresh(recommendProducts.getArray());
					(NavHomeActivity2.getFirstGrid(activity)).refreshViews();
				}
			}
			// This is outside the status check, so loading ends at this step even when the
			// recommend request failed.
			activity.endLoading();
			break;
		case PROGRESS_HOT:
			//热卖
			if (hotProducts != null && hotProducts.isStatus()) {
				if (NavHomeActivity2.getSecondGridAdapter(activity) == null) {
					NavHomeActivity2.setSecondGridAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity2.getSecondGridAdapter(activity).refresh(hotProducts.getArray());
					(NavHomeActivity2.getSecondGrid(activity)).bindAdapter(NavHomeActivity2.getSecondGridAdapter(activity),3);
				} else {
					NavHomeActivity2.getSecondGridAdapter(activity).refresh(hotProducts.getArray());
					(NavHomeActivity2.getSecondGrid(activity)).refreshViews();
				}
			}
			
			break;
		case PROGRESS_BEST:
			//精品
			if (bestProducts != null && bestProducts.isStatus()) {
				if (NavHomeActivity2.getThirdGridAdapter(activity) == null) {
					NavHomeActivity2.setThirdGridAdapter(activity, new ProductListAdapter(activity, activity.context));
					NavHomeActivity2.getThirdGridAdapter(activity).refresh(bestProducts.getArray());
					(NavHomeActivity2.getThirdGrid(activity)).bindAdapter(NavHomeActivity2.getThirdGridAdapter(activity),3);
				} else {
					NavHomeActivity2.getThirdGridAdapter(activity).refresh(bestProducts.getArray());
					(NavHomeActivity2.getThirdGrid(activity)).refreshViews();
				}
			}
			
			break;
		case PROGRESS_NEWS:
			//动态news
			if (newsAdvertise != null && newsAdvertise.isStatus()) {
				// The news list follows the same create-once, refill-later pattern with an
				// AdvertiseAdapter.
				if (NavHomeActivity2.getFixedListAdapter(activity) == null) {
					NavHomeActivity2.setFixedListAdapter(activity, new AdvertiseAdapter(activity, activity.context));
					NavHomeActivity2.getFixedListAdapter(activity).refresh(newsAdvertise.getArray());
					(NavHomeActivity2.getFixedList(activity)).setAdapter(NavHomeActivity2.getFixedListAdapter(activity));
				
				} else {
					NavHomeActivity2.getFixedListAdapter(activity).refresh(newsAdvertise.getArray());
					(NavHomeActivity2.getFixedList(activity)).refresh();
				}
			}
			
			break;

		case PROGRESS_CATEGORY:
			// Categories go to the activity's store, to a new ProductTypeAdapter on the first list
			// view, and into the grid table adapter, which must already exist.
			if (categories != null && categories.isStatus()) {
				NavHomeActivity2.setProductTypes(activity, categories.getArray());
				ProductTypeAdapter adapter = new ProductTypeAdapter(activity, activity.context);
				adapter.refresh(categories.getArray());
				NavHomeActivity2.getFirstListView(activity).setAdapter(adapter);
				NavHomeActivity2.getGridTableAdapter(activity).refresh(categories.getArray());
			}
			break;

		case PROGRESS_VIEWED:
			// Unlike the grids, viewed products get a fresh adapter on every load.
			if (viewedProducts != null && viewedProducts.isStatus()) {
				NavHomeActivity2.setViewedProducts(activity, viewedProducts.getArray());
				ProductListAdapter adapter = new ProductListAdapter(activity, activity.context);
				adapter.refresh(viewedProducts.getArray());
				NavHomeActivity2.getSecondListView(activity).setAdapter(adapter);
			}
			break;

		case PROGRESS_DYNAMIC:
			// The empty check guards get(0); only the first dynamic is sent to the ad handler, as
			// message 1 carrying the item.
			if (dynamics != null && dynamics.isStatus() && !dynamics.getArray().isEmpty()) {
				NavHomeActivity2.getAdHandler(activity).obtainMessage(1, dynamics.getArray().get(0)).sendToTarget();
			}
			break;

		case PROGRESS_VERSION:
			// 版本检测
			if (versionInfo != null && versionInfo.isStatus()) {
				VersionInfo newVersionInfo = versionInfo.getObject();
				// The version dialog needs a focused window; without focus only the focus state is
				// logged and the dialog is skipped for this load.
				if(activity.context.hasWindowFocus()){
					activity.checkVersionDialog(activity.context, newVersionInfo.getAppFilepath(), true);
				}else{
					Logger.e("CHECK_VERION", activity.context.hasWindowFocus()+"");
				}
			}
			break;
			
		// No break below: this step falls through into the home-ads step.
		case PROGRESS_ACTIVITY_STATE:
			// 活动状态显示
			if (activityState != null && activityState.isStatus()) {
				ActivitystateInfo activityProcess = activityState.getObject();
				// Entries appear only for a promotion or a seckill; the click handler receives
				// this loader and the state object.
				if(activityProcess != null && (activityProcess.isHasPromotion() || activityProcess.isHasSeckill())) {
					NavHomeActivity2.getHomeScroll(activity).initEntries();
					NavHomeActivity2.getHomeScroll(activity).setEntriesVisible(true);
				
					//促销
					NavHomeActivity2.getHomeScroll(activity).setOnEntryClickListener(new NavHome2PromotionClickHandler(this, activityProcess));
				}
			}
			// 继续刷新广告图片
		case PROGRESS_HOME_ADS:
			//广告图片
			if (homeAdvertise != null && homeAdvertise.isStatus()) {
				// Runs for its own code and again through the activity-state fall-through, so ads
				// may be refreshed twice in one load.
				NavHomeActivity2.refreshAdvertises(activity, homeAdvertise.getArray());
			}
			
			break;
		}
		// Set after every step, whatever the code; only onPostExecute clears it.
		NavHomeActivity2.setReloading(activity, true);

	}

	@Override
	protected void onPostExecute(ApiResponse<ActivitystateInfo> result) {
		super.onPostExecute(result);
		// Done: a later reload may start a new loader.
		NavHomeActivity2.setReloading(activity, false);
		
		// A null homeAdvertise or recommendProducts means that request threw or was never reached
		// (then no PROGRESS_RECOMMEND step ended the loading). Only then is message -1 sent to the
		// activity's handler.
		if (homeAdvertise == null || recommendProducts == null) {
			NavHomeActivity2.getHandler(activity).sendEmptyMessage(-1);
		}
		
		
	}
}
