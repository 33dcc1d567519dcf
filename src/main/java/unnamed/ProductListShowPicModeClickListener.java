/*
 * Click handler for ProductListActivity's pic tab. Both calls go through static helpers, and the
 * tab-mode flag is set before showPicMode runs; the view is ignored.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductListActivity;

/**
 * Click handler that sets the tab-mode flag to true, then switches to pic mode.
 */
public class ProductListShowPicModeClickListener implements View.OnClickListener {

	final ProductListActivity activity;
	
	public ProductListShowPicModeClickListener(ProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ProductListActivity.setTabMode(activity, true);
		ProductListActivity.showPicMode(activity);
	}

}
