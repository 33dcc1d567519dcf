/*
 * Caches the title and image views of one ProductAdapter grid cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    public TextView titleView;
    public ImageView imageView;

    final ProductAdapter adapter;

    ProductViewHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }
}
