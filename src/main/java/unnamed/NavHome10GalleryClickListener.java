/*
 * Item-click handler for the banner gallery. It reads the advert at the tapped position in the
 * activity's advert list and opens its detail by id and type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Opens the tapped banner advert.
 */
public class NavHome10GalleryClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity10 activity;

	public NavHome10GalleryClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignored until the adverts are loaded.
		if (NavHomeActivity10.getAdvertises(activity) != null) {
			// The position indexes the advert list directly, so the gallery's items must match
			// that list one for one.
			Advertise advertise = NavHomeActivity10.getAdvertises(activity).get(position);
			if (advertise != null) {
				NavHomeActivity10.getAdvertiseDetailFor(activity, String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
	}
}
