/*
 * Item-click listener that looks up the tapped product by position in ProductListModeActivity2's
 * adapter. It starts the detail activity directly with startActivity, using the context that
 * getContext returns.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.ProductListModeActivity2;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * Opens ProductInfoActivity for the tapped row, passing the product's num_iid as a string extra.
 */
public class ProductListMode2ItemClickListener implements AdapterView.OnItemClickListener{

	final ProductListModeActivity2 activity;
	
	public ProductListMode2ItemClickListener(ProductListModeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the position is used; the view and id arguments are ignored.
		AppTaobaoProduct product = (AppTaobaoProduct) ProductListModeActivity2.getAdapter(activity).getItem(position);
		// A null item is ignored, and nothing is launched.
		if(product != null){
			Intent intent = new Intent(ProductListModeActivity2.getContext(activity), ProductInfoActivity.class);	
			// num_iid is the same extra key that the other product-list click listener sets.
			intent.putExtra("num_iid", product.getAppNumIid());
			activity.startActivity(intent);	
		}
	}
}
