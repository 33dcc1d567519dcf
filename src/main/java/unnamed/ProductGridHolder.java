/*
 * Caches the title, volume, price and image views of one grid cell for ProductGridAdapter2.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ProductGridHolder {
	public TextView titleView;
	public TextView volumeView;
	public TextView priceView;
	public ImageView imageView;

	final ProductGridAdapter2 adapter;

	ProductGridHolder(ProductGridAdapter2 adapter) {
		this.adapter = adapter;
	}
}
