/*
 * A tap on a home-page ad looks up its Advertise in the activity's news adapter and asks the
 * activity for that ad's detail, by id as a string and by type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.model.Advertise;

public class NavHomeAdClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity activity;

	public NavHomeAdClickListener(NavHomeActivity c) {
		activity = c;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the adapter's range are ignored rather than passed to getItem.
		if (position >= 0 && position < activity.homeNewsAdapter.getCount()) {
			Advertise obj = (Advertise) activity.homeNewsAdapter.getItem(position);
			if (obj != null) {
				// 从这里获取类型和消息id
				activity.getAdvertiseDetail(String.valueOf(obj.getAppId()),obj.getAppType());
			}
		}
	}

}
