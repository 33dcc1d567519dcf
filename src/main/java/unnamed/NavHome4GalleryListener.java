/*
 * One object acts as both the click and the selection listener of the home-4 banner gallery. A
 * click looks up the advertise at the clicked position and runs an AdvertiseDetailTask with its id
 * as a string and its type. A selection stores the position in currentIndex and moves the
 * indicator to it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity4;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Home 4 banner: a tap opens the advertise by its type; a swipe moves the dots and the carousel
 * continues from the page shown.
 */
public class NavHome4GalleryListener implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	final NavHomeActivity4 activity;

	public NavHome4GalleryListener(NavHomeActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks made before the adverts are loaded, or on a null entry, do nothing.
		if (NavHomeActivity4.getAdvertises(activity) != null) {
			Advertise advertise = NavHomeActivity4.getAdvertises(activity).get(position);
			if (advertise != null) {
				new AdvertiseDetailTask(activity, null).execute(String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		NavHomeActivity4.selectIndicator(activity, position);
	}

	/**
	 * Losing the selection leaves currentIndex and the indicator as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
