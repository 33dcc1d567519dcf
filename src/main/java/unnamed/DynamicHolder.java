/*
 * Caches the child views of one dynamic row for reuse through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DynamicHolder {
	public TextView nickView;
	public TextView timeView;
	public TextView contentView;
	public ImageView avatarView;
	final DynamicAdapter adapter;

	DynamicHolder(DynamicAdapter adapter) {
		this.adapter = adapter;
	}
}
