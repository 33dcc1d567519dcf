/*
 * Opens the product detail screen for a tapped row of the home-3 product lists. It builds the
 * intent with ProductInfoActivity.newIntent, using the row id, and starts it through the
 * activity's startOtherActivity. The position and the view are not read.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * 商品项点击事件
 */
public class NavHome3ProductClickListener implements AdapterView.OnItemClickListener {
	final NavHomeActivity3 activity;

	public NavHome3ProductClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// The adapters return -1 for a missing item, so only positive ids open a product. The id
		// is passed as a string.
		if(id >0) {
			activity.startOtherActivity(ProductInfoActivity.newIntent(activity.getContext(), String.valueOf(id)));
		}
	}
}
