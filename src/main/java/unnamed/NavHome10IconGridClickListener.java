/*
 * Item-click handler for the icon grid. The position is checked against the nav adapter, the
 * product type there is read, and NavCategoryActivity.createIntent builds the intent that
 * startOtherActivity launches.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

/**
 * Opens the category screen of the tapped icon-grid cell.
 */
public class NavHome10IconGridClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity10 activity;

	public NavHome10IconGridClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < NavHomeActivity10.getNavAdapter(activity).getCount()) {
			AppTaobaoProducttype type = (AppTaobaoProducttype) NavHomeActivity10.getNavAdapter(activity).getItem(position);
			// A null item, like an out-of-range position, opens nothing.
			if (type != null) {
				activity.startOtherActivity(NavCategoryActivity.createIntent(activity.getContext(), type));
			}
		}
	}
}
