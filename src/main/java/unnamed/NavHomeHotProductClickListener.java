/*
 * Resolves a tapped hot-product view to its product by scanning the children of
 * activity.hotproduct. It then opens ProductInfoActivity with the product's num_iid as the
 * "num_iid" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * Opens the product page of the tapped hot product.
 */
public class NavHomeHotProductClickListener implements View.OnClickListener {

	final NavHomeActivity activity;

	public NavHomeHotProductClickListener(NavHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Item i is child i*2 of the list (a divider follows each item).
		for (int i = 0; i < activity.hotproduct.getItemAdapter().getCount(); i++) {
			if (v.equals(activity.hotproduct.getChildAt(i * 2))) {
				// activity.items must follow the adapter's order, since index i picks both the
				// child and the product. Example: a tap on child 2 opens items.get(1).
				AppTaobaoProduct product = activity.items.get(i);
				Intent intent = new Intent(activity.context, ProductInfoActivity.class);
				intent.putExtra("num_iid", product.getAppNumIid());
				activity.startOtherActivity(intent);
				break;
			}
		}
	}
}
