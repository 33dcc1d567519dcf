/*
 * Opens product details for a tapped grid cell, using the row id the adapter reports as the
 * product key for ProductInfoActivity.newIntent. Neither parent, view nor position is read, so it
 * also works with forwarders that pass null views.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * 商品格子点击事件
 */
public class GridItemListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity2 activity;

	public GridItemListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id is the product's num_iid; ids of 0 or below open nothing.
		if (id > 0) {
			activity.startOtherActivity(ProductInfoActivity.newIntent(activity.getContext(), String.valueOf(id)));
		}
	}
}
