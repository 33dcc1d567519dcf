/*
 * Click handler for ProductListActivity's list tab. Both calls go through static helpers, and the
 * tab-mode flag is set before showListMode runs; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductListActivity;

/**
 * Click handler that sets the tab-mode flag to true, then switches to list mode.
 */
public class ProductListShowListModeClickListener implements View.OnClickListener {

	final ProductListActivity activity;
	
	public ProductListShowListModeClickListener(ProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ProductListActivity.setTabMode(activity, true);
		ProductListActivity.showListMode(activity);
	}

}
