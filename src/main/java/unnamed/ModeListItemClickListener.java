/*
 * Opens the product page for a tapped row of the product list. It passes the row's app num iid
 * under the num_iid extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.ProductListModeActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * 设置Item的click事件
 */
public class ModeListItemClickListener implements AdapterView.OnItemClickListener {

	final ProductListModeActivity activity;
	
	public ModeListItemClickListener(ProductListModeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppTaobaoProduct product = ((AppTaobaoProduct) ProductListModeActivity.getAdapter(activity).getItem(position));
		// A null adapter item at this position opens nothing.
		if (product != null){
			Intent intent = new Intent(ProductListModeActivity.getContext(activity), ProductInfoActivity.class);
			intent.putExtra("num_iid", product.getAppNumIid());
			activity.startActivity(intent);
		}
	}

}
