/*
 * Opens an advertise's detail when a grid cell is tapped: the position is checked against the
 * activity's news adapter count, the item is read from that adapter, and its app id, as a string,
 * goes with its app type to getAdvertiseDetailFor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * 分类选择事件
 */
public class AdvertiseGridClickListener implements AdapterView.OnItemClickListener {
	final NavHomeActivity3 activity;

	public AdvertiseGridClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		if((position >=0) && (position < NavHomeActivity3.getNewsAdapter(activity).getCount())) {
			Advertise item = (Advertise)NavHomeActivity3.getNewsAdapter(activity).getItem(position);
			if(item != null) {
				NavHomeActivity3.getAdvertiseDetailFor(activity, String.valueOf(item.getAppId()), item.getAppType());
			}
		}
	}

}
