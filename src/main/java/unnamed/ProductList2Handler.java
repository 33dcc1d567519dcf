/*
 * Maps message codes to UI work on ProductListActivity2. Code 0 disables the toggles and shows the
 * pop dialog, 1 ends loading and enables them again, and 2 shows a string resource as a toast.
 * Other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.ProductListActivity2;

public class ProductList2Handler extends Handler {

	final ProductListActivity2 activity;
	
	public ProductList2Handler(ProductListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ProductListActivity2.callDisableToggles(activity);
			activity.showPopDialog();
			break;
		case 1:
			activity.endLoading();
			ProductListActivity2.callEnableToggles(activity);
			break;
		case 2:
			activity.toastshow(activity.getString(2131230834));
			break;
		default:
			break;
		}
	}

}
