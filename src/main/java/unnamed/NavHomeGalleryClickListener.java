/*
 * Maps a tap on the home banner gallery to the entry of activity.advertises at the same position.
 * It hands the advert's id as a string and its type to the activity's getAdvertiseDetail.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Opens the tapped banner advert.
 */
public class NavHomeGalleryClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity activity;

	public NavHomeGalleryClickListener(NavHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignored until the adverts are loaded.
		if (activity.advertises != null) {
			Advertise advertise = activity.advertises.get(position);
			// A null entry is skipped; the gallery position must index the list in the gallery's
			// order.
			if (advertise != null) {
				activity.getAdvertiseDetail(String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
	}
}
