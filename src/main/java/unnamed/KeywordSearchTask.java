/*
 * Loads one page of search keywords in the background and puts them in the SearchActivity's list.
 * onPreExecute shows the activity's pop dialog. doInBackground stores a new Pager built from the
 * activity's page and page size, then requests keywords with it. onPostExecute ends loading, fills
 * the keyword adapter and finishes the refresh view's refresh and load-more states. The adapter is
 * created only when the first non-empty result arrives.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.SearchActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.model.Keyword;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;
import java.util.List;

/**
 * 检索关键字task
 *
 */
public class KeywordSearchTask extends AsyncTask<Void, Integer, ApiResponse<Keyword>>{
	final SearchActivity activity;

	private KeywordSearchTask(SearchActivity activity) {
		this.activity = activity;
	}

	public KeywordSearchTask(SearchActivity activity, SearchTextListener listener) {
		this(activity);
	}

	@Override
	protected ApiResponse<Keyword> doInBackground(Void... params) {
		try {
			// The Pager is saved on the activity first, and the request reads it back from there,
			// so both use the same page values.
			SearchActivity.setPager(activity, new Pager(SearchActivity.getPage(activity), SearchActivity.getPageSize(activity)));
			return TaobaoappApi.getInstance().getKeywords(activity.context, SearchActivity.getPager(activity));
		} catch (SimpleHttpException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// A caught exception ends here with null, which onPostExecute treats as a network error.
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<Keyword> result) {
		super.onPostExecute(result);
		activity.endLoading();
		boolean networkok = false;
		if (result != null) {			
			if (result.isStatus()) {
				networkok = true;
				List<Keyword> array = result.getArray();
				if (array != null && array.size() > 0) {
					// The first non-empty result creates the adapter, attaches it to the list view
					// and calls refresh(array); each later result goes to refresh(array, true) on
					// that same adapter.
					if (SearchActivity.getKeywordAdapter(activity) == null) {
						SearchActivity.setKeywordAdapter(activity, new KeywordAdapter(activity, activity.context));
						SearchActivity.getListView(activity).setAdapter(SearchActivity.getKeywordAdapter(activity));
						SearchActivity.getKeywordAdapter(activity).refresh(array);
					} else {
						SearchActivity.getKeywordAdapter(activity).refresh(array,true);
					}
				}else{
					// An empty page calls previousPage before the no-data toast. networkok is
					// already true here, so the error toast below is not shown as well.
					SearchActivity.previousPage(activity);
					activity.toastshow(activity.getString(R.string.str_no_data));
				}
			}
		}
		// A null result or a false status shows the server message, or a fixed network-error text.
		if(!networkok){
			Toast.makeText(activity.getApplicationContext(), (result!=null)?result.getMsg():"网络错误", Toast.LENGTH_SHORT).show();
		}
		// Both refresh states are finished after every outcome: data, empty page, bad status or
		// null.
		SearchActivity.getRefreshView(activity).completeRefresh();
		SearchActivity.getRefreshView(activity).completeLoadMore();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

}
