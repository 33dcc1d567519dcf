/*
 * Opens the share screen with the loaded product under the shareproduct extra and request code 14.
 * Before the product loads, it shows a string resource as a toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.ShareProductActivity;

/**
 * 产品分享事件
 */
public class ProductShareClickListener implements View.OnClickListener {

	final ProductInfoActivity activity;
	
	public ProductShareClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ProductInfoActivity.getData(activity) != null) {
			Intent intent = new Intent(activity.context, ShareProductActivity.class);
			intent.putExtra("shareproduct", ProductInfoActivity.getData(activity));
			activity.startOtherActivityForResult(intent, 14);
		} else {
			activity.toastshow(activity.getString(2131230884));
		}
	}

}
