package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * Forwards every click to openProductCommentsFor. The clicked view is not used.
 */
public class ProductInfoActionClickListener implements View.OnClickListener{

	final ProductInfoActivity activity;
	
	public ProductInfoActionClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openProductCommentsFor();
	}

}
