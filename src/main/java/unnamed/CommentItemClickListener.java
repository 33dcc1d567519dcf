/*
 * Opens the reply screen for a tapped comment, passing its app id, but only for comments whose
 * source is local.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;
import com.cyvino.taobao.demo.m1.ProductCommentActivity;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;

public class CommentItemClickListener implements AdapterView.OnItemClickListener {

		final ProductCommentActivity activity;
		
		public CommentItemClickListener(ProductCommentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view,final int position,
				long id) {
			CommentInfo info = (CommentInfo) ProductCommentActivity.getAdapter(activity).getItem(position);
			// Null items and comments from other sources do nothing; getAppSource must not return
			// null for a non-null item.
			if (info !=null && info.getAppSource().equals("local")) {
				Intent intent = new Intent(activity.context,CommentReplayActivity.class);
				intent.putExtra("appId",info.getAppId());
				activity.startOtherActivity(intent);
			}
		}
	}
