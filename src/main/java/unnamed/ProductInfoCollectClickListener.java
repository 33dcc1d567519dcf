/*
 * Holds the ProductInfoActivity given at construction and passes it to the static collectProduct
 * on each click, so the activity does all the work.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * Forwards every click to collectProduct. The clicked view is not used.
 */
public class ProductInfoCollectClickListener implements View.OnClickListener {

	final ProductInfoActivity activity;
	
	public ProductInfoCollectClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ProductInfoActivity.collectProduct(activity);
	}

}
