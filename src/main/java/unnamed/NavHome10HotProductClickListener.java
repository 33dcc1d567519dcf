/*
 * One handler is shared by all hot-product rows. It finds the tapped row by matching the view
 * against every second child of the hot-product list, then opens ProductInfoActivity with that
 * product's num_iid.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * Opens the product page of the tapped hot product.
 */
public class NavHome10HotProductClickListener implements View.OnClickListener {

	final NavHomeActivity10 activity;

	public NavHome10HotProductClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Item i is child i*2 of the list (a divider follows each item).
		for (int i = 0; i < NavHomeActivity10.getHotProduct(activity).getItemAdapter().getCount(); i++) {
			if (v.equals(NavHomeActivity10.getHotProduct(activity).getChildAt(i * 2))) {
				// getItems must be in the adapter's order: a tap on child 2 opens item 1.
				AppTaobaoProduct product = NavHomeActivity10.getItems(activity).get(i);
				Intent intent = new Intent(activity.context, ProductInfoActivity.class);
				intent.putExtra("num_iid", product.getAppNumIid());
				activity.startOtherActivity(intent);
				break;
			}
		}
	}
}
