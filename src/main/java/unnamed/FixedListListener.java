/*
 * Opens the advert behind a tapped row of the home news list. The row's Advertise comes from the
 * activity's fixed-list adapter, and its id (as a string) and its type go to
 * getAdvertiseDetailFor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Opens the tapped news advert.
 */
public class FixedListListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity2 activity;

	public FixedListListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the adapter are ignored, such as -1 or a stale index after a shorter
		// refresh.
		if (position >= 0 && position < NavHomeActivity2.getFixedListAdapter(activity).getCount()) {
			Advertise advertise = (Advertise) NavHomeActivity2.getFixedListAdapter(activity).getItem(position);
			if (advertise != null) {
				// 广告id和类型决定打开哪个页面
				NavHomeActivity2.getAdvertiseDetailFor(activity, String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
	}
}
