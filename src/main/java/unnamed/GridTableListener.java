/*
 * Opens the category screen for a tapped home-screen grid-table cell. The cell's product type
 * comes from the activity's grid-table adapter and is passed to NavCategoryActivity.createIntent.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

/**
 * Opens the category screen of the tapped grid-table cell.
 */
public class GridTableListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity2 activity;

	public GridTableListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Out-of-range positions, such as a stale index after the adapter shrank, are ignored, as
		// is a null item.
		if (position >= 0 && position < NavHomeActivity2.getGridTableAdapter(activity).getCount()) {
			AppTaobaoProducttype type = (AppTaobaoProducttype) NavHomeActivity2.getGridTableAdapter(activity).getItem(position);
			if (type != null) {
				activity.startOtherActivity(NavCategoryActivity.createIntent(activity.getContext(), type));
			}
		}
	}
}
