/*
 * Reacts to the comment list's loader. On load it logs the data and hands it to the comment
 * activity. On load or on failure it ends loading and stops both the pull-to-refresh and load-more
 * indicators.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductCommentActivity;
import com.google.chinese.ly.util.Logger;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class CommentAsyncListener implements AsyncListener {
		final ProductCommentActivity activity;
		public CommentAsyncListener(ProductCommentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStateChange(AsyncData data, int state, Object obj) {
			switch (state) {
			// data loaded
			case AsyncData.STATE_LOADED:
				// obj must be non-null here, since toString is called on it.
				Logger.e("onStateChange", obj.toString());
				ProductCommentActivity.handleResult(activity, obj);
				activity.endLoading();
				ProductCommentActivity.getRefreshView(activity).completeRefresh();
				ProductCommentActivity.getRefreshView(activity).completeLoadMore();
				break;
			// loading failed
			case AsyncData.STATE_FAILED:
				activity.endLoading();
				ProductCommentActivity.getRefreshView(activity).completeRefresh();
				ProductCommentActivity.getRefreshView(activity).completeLoadMore();
				break;
			}
		}
	}
