/*
 * Holds the child views of one short comment row; CommentListAdapter sets it as the row's tag and
 * reads it back on each rebind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ui.StarBar;

class CommentListHolder {
	public TextView nickView;
	public TextView contentView;
	public TextView replyCountView;
	public ImageView badgeView;
	public StarBar starBar;

	final CommentListAdapter adapter;

	CommentListHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
