/*
 * Plain holder whose public view fields RelatedProductAdapter.getView fills once after inflating a
 * row; the adapter reference is set at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one product row's child views. RelatedProductAdapter stores it in the row's tag.
 */
class RelatedProductViewHolder {
	public LinearLayout containerLayout;
	public ImageView imageView;
	public TextView titleView;
	final RelatedProductAdapter adapter;

	RelatedProductViewHolder(RelatedProductAdapter adapter) {
		this.adapter = adapter;
	}

}
