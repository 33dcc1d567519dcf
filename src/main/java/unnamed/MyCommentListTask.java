/*
 * Fetches one page of ten comments for the page number the activity currently holds, then updates
 * the screen on the UI thread. The page counter is shared with the activity, and this task moves
 * it back by one whenever a page fails or comes back empty, so a later request asks for that page
 * again. The first page with rows creates and attaches the adapter. Later pages go to
 * refresh(list, true).
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.user.MyCommentListActivity;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.nordalia.http.SimpleHttpException;

import java.util.List;

/**
 * Loads the activity's current page of my comments (getMyComment).
 */
public class MyCommentListTask extends AsyncTask<Void, Integer, ApiResponse<CommentInfo>> {
	final MyCommentListActivity activity;

	public MyCommentListTask(MyCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showPopDialog();
	}

	@Override
	protected ApiResponse<CommentInfo> doInBackground(Void... arg0) {
		try {
			// Only SimpleHttpException is caught, and it turns into a null result.
			return TaobaoappApi.getInstance().getMyComment(activity.context,
					new Pager(MyCommentListActivity.getPage(activity), 10));
		} catch (SimpleHttpException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse<CommentInfo> t) {
		super.onPostExecute(t);
		activity.endLoading();
		// A null result means the request threw. The page number is left unchanged.
		if (t == null) {
			// 网络异常: the panel's refresh reloads this page
			activity.shownonet();
		} else if (!t.isStatus()) {
			// A false status undoes the page step and shows the server's message.
			MyCommentListActivity.decrementPage(activity);
			activity.toastshow(t.getMsg());
		} else {
			List<CommentInfo> list = t.getArray();
			if (list == null || list.size() == 0) {
				// an empty page: the next tap asks for the same page again
				MyCommentListActivity.decrementPage(activity);
				// The page is tested after decrementing. An empty page 1 becomes 0 and shows
				// no_my_comment, while an empty page 3 becomes 2 and shows no_nore.
				activity.toastshow(activity.getString(MyCommentListActivity.getPage(activity) == 0 ? R.string.no_my_comment : R.string.no_nore));
			} else if (MyCommentListActivity.getAdapter(activity) == null) {
				// First page with rows: the adapter is built, filled and then attached, in that
				// order.
				MyCommentListActivity.setAdapter(activity, new MyCommentAdapter(activity.context));
				MyCommentListActivity.getAdapter(activity).refresh(list);
				MyCommentListActivity.getListView(activity).setAdapter(MyCommentListActivity.getAdapter(activity));
			} else {
				// Later pages reuse the adapter already attached to the list.
				MyCommentListActivity.getAdapter(activity).refresh(list, true);
			}
		}
	}
}
