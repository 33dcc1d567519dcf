/*
 * Holds the four text views of one advertisement row, so a recycled row skips repeated view
 * lookups.
 */
package unnamed;

import android.widget.TextView;

class AdvertiseViewHolder2 {

	TextView titleView;
	TextView timeView;
	TextView monthView;
	TextView dayView;
	final AdvertiseAdapter2 adapter;
	
	AdvertiseViewHolder2(AdvertiseAdapter2 adapter) {
		this.adapter = adapter;
	}
}
