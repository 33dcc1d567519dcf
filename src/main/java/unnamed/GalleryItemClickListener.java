/*
 * Opens the advert behind a tapped banner page. The gallery position indexes the activity's advert
 * list directly, and a null entry opens nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Opens the tapped banner advert.
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity2 activity;

	public GalleryItemClickListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignored until the adverts are loaded.
		if (NavHomeActivity2.getAdvertises(activity) != null) {
			Advertise advertise = (Advertise) NavHomeActivity2.getAdvertises(activity).get(position);
			if (advertise != null) {
				// The id goes as a string, along with the advert's type, to the activity's detail
				// helper.
				NavHomeActivity2.getAdvertiseDetailFor(activity, String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
	}
}
