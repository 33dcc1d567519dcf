/*
 * Item-click listener for NavHomeProductListActivity. It reads the product at the tapped position
 * from the activity's list adapter and starts ProductInfoActivity with that product's num_iid as a
 * string extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeProductListActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * 设置Item的click事件: opens the tapped product.
 */
public class ProductListItemClickListener implements AdapterView.OnItemClickListener {

	final NavHomeProductListActivity activity;

	public ProductListItemClickListener(NavHomeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id argument is not used; the product is looked up by its position alone.
		AppTaobaoProduct product = (AppTaobaoProduct) NavHomeProductListActivity.getListAdapter(activity).getItem(position);
		if (product != null) {
			Intent intent = new Intent(activity.context, ProductInfoActivity.class);
			intent.putExtra("num_iid", product.getAppNumIid());
			activity.startOtherActivity(intent);
		}
	}
}
