/*
 * Every message ends loading; only code -1, sent on a web view error, also shows a failure toast
 * and the no-network view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavUserCenterActivity;

public class UserCenterHandler extends Handler {
		final NavUserCenterActivity activity;
		public UserCenterHandler(NavUserCenterActivity activity) {
			this.activity  = activity;
		}
		@Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        activity.endLoading();
	    	switch (msg.what) {
	    	case -1:
	    		activity.toastshow("加载失败");
	    		activity.shownonet();
	    		break;
	    	}
	    }
	}
