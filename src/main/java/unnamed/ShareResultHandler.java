/*
 * Reads a Boolean share outcome from msg.obj. Two seconds later it runs a ShareResultRunnable,
 * which returns that outcome to the caller and finishes the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.ShareProductActivity;

public class ShareResultHandler extends Handler{

	final ShareProductActivity activity;
	
	public ShareResultHandler(ShareProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		boolean isok = (Boolean) msg.obj;
		postDelayed(new ShareResultRunnable(this, isok), 2000);
	}
}
