/*
 * Carries out search-screen UI changes on the handler's looper thread: message 0 disables the
 * controls and shows the pop dialog, 1 ends loading and re-enables them, and 2 shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavSearchActivity;

public class NavSearchHandler extends Handler {

	final NavSearchActivity searchActivity;

	public NavSearchHandler(NavSearchActivity searchActivity) {
		super();
		this.searchActivity = searchActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 0:
				NavSearchActivity.setControlsDisabled(searchActivity);
				searchActivity.showPopDialog();
				break;

			case 1:
				searchActivity.endLoading();
				NavSearchActivity.setControlsEnabled(searchActivity);
				break;

			case 2:
				searchActivity.toastshow(searchActivity.getString(2131230834));
				break;
		}
	}
}
