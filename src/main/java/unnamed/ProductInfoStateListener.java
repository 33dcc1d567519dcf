/*
 * An AsyncListener for the product page whose switch holds only a default branch. Every state
 * change is ignored, and no result is used.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class ProductInfoStateListener implements AsyncListener {

	final ProductInfoActivity activity;
	
	public ProductInfoStateListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStateChange(AsyncData data, int state, Object result) {
		switch (state) {
		default:
			break;
		}
	}

}
