/*
 * Click handler that closes the product info screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class ProductInfoCloseListener implements View.OnClickListener {	
		final ProductInfoActivity activity;
		public ProductInfoCloseListener(ProductInfoActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
			
		}
	}
