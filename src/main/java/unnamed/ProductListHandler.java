/*
 * Maps message codes to UI work on ProductListActivity. Code 0 locks the buttons and shows the pop
 * dialog, 1 ends loading and unlocks them, and 2 shows a string resource as a toast. Other codes
 * do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.ProductListActivity;

/**
 * 用来接收后台消息的事件句柄
 */
public class ProductListHandler extends Handler {

	final ProductListActivity activity;
	
	public ProductListHandler(ProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ProductListActivity.lockButtons(activity);
			activity.showPopDialog();
			break;
		case 1:
			activity.endLoading();
			ProductListActivity.unlockButtons(activity);
			break;
		case 2:
			activity.toastshow(activity.getString(2131230834));
			break;
		default:
			break;
		}
		
	}

}
