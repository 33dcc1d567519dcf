/*
 * Turns a tap on a home-10 product row into the product detail screen. It builds the intent with
 * ProductInfoActivity.newIntent, using the row id as the product id string, and starts it through
 * the activity's startOtherActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * 商品项点击事件
 */
public class NavHome10ProductClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity10 activity;

	public NavHome10ProductClickListener(NavHomeActivity10 activity) {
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
