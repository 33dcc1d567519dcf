/*
 * Item-click handler for the news list. The position is checked against the news adapter, the
 * advert there is read, and its id, as a string, and its type go to getAdvertiseDetailFor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Opens the tapped news advert.
 */
public class NavHome10AdClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity10 activity;

	public NavHome10AdClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside 0 to count-1 are ignored, as is a null item below.
		if (position >= 0 && position < NavHomeActivity10.getHomeNewsAdapter(activity).getCount()) {
			Advertise advertise = (Advertise) NavHomeActivity10.getHomeNewsAdapter(activity).getItem(position);
			if (advertise != null) {
				// 广告id和类型决定打开哪个页面
				NavHomeActivity10.getAdvertiseDetailFor(activity, String.valueOf(advertise.getAppId()), advertise.getAppType());
			}
		}
	}
}
