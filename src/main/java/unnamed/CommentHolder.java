/*
 * Keeps the child views of one comment row, found once at inflation, so CommentAdapter can refill
 * a recycled row through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ui.StarBar;

class CommentHolder {
    public TextView nickView;
    public TextView timeView;
    public TextView contentView;
    public TextView replyCountView;
    public ImageView avatarView;
    public ImageView taobaoBadgeView;
    public StarBar starBar;

    final CommentAdapter adapter;

    CommentHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
