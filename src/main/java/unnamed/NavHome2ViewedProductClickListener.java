/*
 * Finds which row of the home-2 viewed-products list was tapped by comparing the clicked view with
 * the list's children. It then opens ProductInfoActivity with that product's num_iid as the
 * "num_iid" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * Opens the product page of the tapped viewed product.
 */
public class NavHome2ViewedProductClickListener implements View.OnClickListener {

	final NavHomeActivity2 activity;

	public NavHome2ViewedProductClickListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Item i is child i*2 of the list (a divider follows each item).
		for (int i = 0; i < NavHomeActivity2.getSecondListView(activity).getItemAdapter().getCount(); i++) {
			// Example: with 3 items the children checked are 0, 2 and 4, and a tap on child 2
			// opens product 1. No match opens nothing. The viewed-product list must follow the
			// adapter's order.
			if (v.equals(NavHomeActivity2.getSecondListView(activity).getChildAt(i * 2))) {
				AppTaobaoProduct product = (AppTaobaoProduct) NavHomeActivity2.getViewedProductList(activity).get(i);
				Intent intent = new Intent(activity.context, ProductInfoActivity.class);
				intent.putExtra("num_iid", product.getAppNumIid());
				activity.startOtherActivity(intent);
				break;
			}
		}
	}
}
