package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * Forwards every click to showProductComments. The clicked view is not used.
 */
public class ProductInfoActionClickListener implements View.OnClickListener{

	final ProductInfoActivity activity;
	
	public ProductInfoActionClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ProductInfoActivity.showProductComments(activity);
	}

}
