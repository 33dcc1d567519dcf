/*
 * Opens the reply screen for a tapped comment on the product info page, passing the comment's app
 * id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;

public class ProductInfoCommentClickListener implements AdapterView.OnItemClickListener {

	final ProductInfoActivity activity;
	
	
	public ProductInfoCommentClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// These checks skip taps on the placeholder "no comments" row, which the info handler
		// marks with emptyState, and taps on positions outside the adapter; only local comments
		// are opened.
		if (!ProductInfoActivity.getAdapter(activity).emptyState && 
				position >=0 && position < ProductInfoActivity.getAdapter(activity).getCount()) {
			CommentInfo info = (CommentInfo) ProductInfoActivity.getAdapter(activity).getItem(position);
			if (info !=null  && info.getAppSource().equals("local")) {
				Intent intent = new Intent(activity.context,CommentReplayActivity.class);
				intent.putExtra("appId",info.getAppId());
				activity.startOtherActivity(intent);
			}
		}
	}
}
