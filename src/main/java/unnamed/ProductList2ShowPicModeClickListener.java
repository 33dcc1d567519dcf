/*
 * Holds the ProductListActivity2 given at construction and passes it to the static callShowPicMode
 * on each click, so the activity does all the work.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductListActivity2;

/**
 * Forwards every click to callShowPicMode. The clicked view is not used.
 */
public class ProductList2ShowPicModeClickListener implements View.OnClickListener {

	final ProductListActivity2 activity;
	
	public ProductList2ShowPicModeClickListener(ProductListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ProductListActivity2.callShowPicMode(activity);
	}

}
