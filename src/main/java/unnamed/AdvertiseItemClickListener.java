/*
 * Opens an advertise's detail when a list row is tapped. It reads the item at that position from
 * the activity's advertise list and passes its app id, as a string, with its app type to
 * getAdvertiseDetailFor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.model.Advertise;

public class AdvertiseItemClickListener implements AdapterView.OnItemClickListener {
	
	final NavHomeActivity3 activity;

	public AdvertiseItemClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// A null list ignores the click.
		if (NavHomeActivity3.getAdvertises(activity) != null) {
			Advertise advertise = NavHomeActivity3.getAdvertises(activity).get(position);
			if (advertise != null) {
				NavHomeActivity3.getAdvertiseDetailFor(activity, String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
		
	}

}
