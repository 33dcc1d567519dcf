/*
 * Holds the child views of one feed row and is stored as the row's tag, so rebinding skips
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DynamicFeedHolder {

	public TextView nickView;
	public TextView timeView;
	public TextView productNameView;
	public ImageView avatarView;
	public ImageView productImageView;

	final DynamicFeedAdapter adapter;

	DynamicFeedHolder(DynamicFeedAdapter adapter) {
		this.adapter = adapter;
	}

}
