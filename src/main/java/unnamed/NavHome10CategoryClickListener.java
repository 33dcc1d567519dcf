/*
 * One handler is shared by every category row. It finds the tapped row by comparing the view with
 * the home category list's children, then reads the entry at the same index in the activity's
 * product-type list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.ProductListActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

/**
 * Opens the tapped category: its product list for a leaf, else the category screen.
 */
public class NavHome10CategoryClickListener implements View.OnClickListener {

	final NavHomeActivity10 activity;

	public NavHome10CategoryClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Item i is child i*2 of the list (a divider follows each item).
		for (int i = 0; i < NavHomeActivity10.getHomeCategory(activity).getItemAdapter().getCount(); i++) {
			// Linear search that stops at the first match. The third item, for example, is child
			// 4.
			if (v.equals(NavHomeActivity10.getHomeCategory(activity).getChildAt(i * 2))) {
				// The product-type list must be in the same order as the item adapter.
				AppTaobaoProducttype producttype = NavHomeActivity10.getProductTypeList(activity).get(i);
				Intent intent;
				if (producttype.getAppIsleaf()) {
					// 最终类型：直接查询商品列表
					intent = new Intent(activity.context, ProductListActivity.class);
					// A leaf passes only its cid under "catid". A non-leaf passes the whole type
					// object under "producttype".
					intent.putExtra("catid", producttype.getAppCid());
				} else {
					intent = new Intent(activity.context, NavCategoryActivity.class);
					intent.putExtra("producttype", producttype);
				}
				activity.startOtherActivity(intent);
				break;
			}
		}
	}
}
