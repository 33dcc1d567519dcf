package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one product row's child views. ProductAdapter2 stores it in the row's tag.
 */
class ProductViewHolder2 {
	public LinearLayout containerLayout;
	public ImageView imageView;
	public TextView titleView;
	final ProductAdapter2 adapter;

	ProductViewHolder2(ProductAdapter2 adapter) {
		this.adapter = adapter;
	}

}
