/*
 * Loads reply pages for CommentReplayActivity in the background. The page number and comment id
 * are read from the activity, and the result goes to its adapter. The pull-to-refresh view is
 * released whatever the outcome.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.CommentreplayInfo;
import com.nordalia.http.SimpleHttpException;

import java.util.List;

/**
 * Loads one page (20) of replies to the activity's comment. The first page sets a new adapter,
 * later pages are appended.
 */
public class CommentReplayLoadTask extends AsyncTask<Void, Integer, ApiResponse<CommentreplayInfo>> {
	final CommentReplayActivity activity;

	public CommentReplayLoadTask(CommentReplayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	@Override
	protected ApiResponse<CommentreplayInfo> doInBackground(Void... arg0) {
		ApiResponse<CommentreplayInfo> apiResponse = null;
		try {
			// The page number is read from the activity when the task runs; this task never
			// changes it.
			Pager pager = new Pager(CommentReplayActivity.getPage(activity), 20);
			apiResponse = TaobaoappApi.getInstance().getCommentreplyList(activity.context,
					CommentReplayActivity.getAppId(activity), pager);
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	@Override
	protected void onPostExecute(ApiResponse<CommentreplayInfo> t) {
		super.onPostExecute(t);
		activity.endLoading();
		if (t != null) {
			if (t.isStatus()) {
				List<CommentreplayInfo> list = t.getArray();
				// A null or empty page means there is nothing more; this is shown as a toast, and
				// the adapter is left as it was.
				if (list != null && list.size() > 0) {
					// If there is no adapter yet, one is built, filled with this page and
					// attached; later pages go through refresh(list, true).
					if (CommentReplayActivity.getCommentAdapter(activity) == null) {
						CommentReplayActivity.setCommentAdapter(activity,
								new CommentReplayAdapter(activity, activity.context));
						CommentReplayActivity.getCommentAdapter(activity).refresh(list);
						CommentReplayActivity.getListView(activity).setAdapter(CommentReplayActivity.getCommentAdapter(activity));
					} else {
						CommentReplayActivity.getCommentAdapter(activity).refresh(list, true);
					}
				} else {
					activity.toastshow(activity.getString(R.string.load_more_all_no));
				}
			} else {
				activity.toastshow(t.getMsg());
			}
		}
		// Both completions are called so the spinner stops whether a pull-to-refresh or a
		// load-more started this task, and also after errors.
		CommentReplayActivity.getRefreshView(activity).completeRefresh();
		CommentReplayActivity.getRefreshView(activity).completeLoadMore();
	}
}
