/*
 * Loads one page of seckill products for SeckillingActivity in the background, filtered by the
 * activity's category and status. doInBackground stores a new Pager from the page index and page
 * size and requests that page. On the first non-empty page, onPostExecute creates the
 * SeckillAdapter and attaches it to the grid; later pages refresh the existing adapter. Bad
 * status, null results and most empty pages call decrementPageIndex. The pull-to-refresh view's
 * refresh and load-more states are finished after every outcome.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;
import java.util.List;

/**
 * 秒杀商品列表task{产品状态，分类，页码}
 *
 */
public class SeckillProductListTask extends AsyncTask<Void, Integer, ApiResponse<SeckillProductInfo>>{

	final SeckillingActivity activity;

	public SeckillProductListTask(SeckillingActivity activity) {
		this.activity = activity;
	}

	public SeckillProductListTask(SeckillingActivity activity, SeckillingItemClickListener listener) {
		this(activity);
	}
	
	@Override
	protected ApiResponse<SeckillProductInfo> doInBackground(Void... params) {
		try {
			// The Pager is saved on the activity before the request, and the request reads it
			// back, so both use the same page values.
			SeckillingActivity.setPager(activity, new Pager(SeckillingActivity.getPageIndex(activity), SeckillingActivity.getPageSize(activity)));
			return TaobaoappApi.getInstance().getSeckillProductList(activity.context, SeckillingActivity.getCategory(activity), 
					SeckillingActivity.getStatus(activity), SeckillingActivity.getPager(activity));
		} catch (SimpleHttpException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// A caught exception ends here with null, which onPostExecute handles as a network error.
		return null;
	}
	
	@Override
	protected void onPostExecute(ApiResponse<SeckillProductInfo> result) {
		super.onPostExecute(result);
		activity.endLoading();
		if (result != null) {			
			if (result.isStatus()) {
				List<SeckillProductInfo> array = result.getArray();
				if (array != null && array.size() > 0) {
					// The first non-empty page creates the adapter, fills it, then attaches it to
					// the grid; each later page goes to refresh(array, true).
					if (SeckillingActivity.getAdapter(activity) == null) {
						SeckillingActivity.setAdapter(activity, new SeckillAdapter(activity.context));
						SeckillingActivity.getAdapter(activity).refresh(array);
						SeckillingActivity.getGridView(activity).setAdapter(SeckillingActivity.getAdapter(activity));
					} else {
						SeckillingActivity.getAdapter(activity).refresh(array, true);
					}
				}else{
					// With status "yiguoqi", an empty page always steps back and toasts, even on
					// page 1. With any other status, an empty page 1 hides the list and shows the
					// empty layout without stepping back. Only later empty pages step back.
					if(SeckillingActivity.getStatus(activity).equals("yiguoqi")){
						SeckillingActivity.decrementPageIndex(activity);
						activity.toastshow(activity.getString(R.string.str_no_data));
					}else{
						if(SeckillingActivity.getPageIndex(activity) == 1){
							SeckillingActivity.getPullToRefreshView(activity).setVisibility(View.GONE);
							SeckillingActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
						}else{
							SeckillingActivity.decrementPageIndex(activity);
							activity.toastshow(activity.getString(R.string.str_no_data));
						}
					}
				}
			}else{
				// A false status steps back one page and shows the server's message.
				SeckillingActivity.decrementPageIndex(activity);
				activity.toastshow(result.getMsg());
			}
		} else {
			// A failed request steps back one page too.
			SeckillingActivity.decrementPageIndex(activity);
			activity.toastshow("网络错误");
		}
		SeckillingActivity.getPullToRefreshView(activity).completeRefresh();
		SeckillingActivity.getPullToRefreshView(activity).completeLoadMore();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

}
