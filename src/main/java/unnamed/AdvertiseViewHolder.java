/*
 * Holds a row's four TextViews so AdvertiseAdapter looks them up once per inflated view.
 */
package unnamed;

import android.widget.TextView;

class AdvertiseViewHolder {
	final AdvertiseAdapter adapter;
	
	AdvertiseViewHolder(AdvertiseAdapter adapter) {
		this.adapter = adapter;
	}
	TextView title;
	TextView time;
	TextView month;
	TextView day;
}
