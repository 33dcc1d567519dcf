/*
 * Its four view fields start null; the holder is only a container, so whoever builds it must
 * assign them before use.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one reply row's child views. CommentReplayAdapter stores it in the row's tag.
 */
class CommentReplayViewHolder {
	public ImageView avatarView;
	public TextView contentView;
	public TextView timeView;
	public TextView nicknameView;

	CommentReplayViewHolder(CommentReplayAdapter adapter) {
	}
}
