package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;

public class NavCategoryHandler extends Handler {

	final NavCategoryActivity activity;
	
	public NavCategoryHandler(NavCategoryActivity c){
		activity = c;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Handles only the error message -1 sent by NavCategoryLoadThread.
		switch (msg.what) {
		
		case -1: // 出错
			activity.shownonet();
			break;
		}
	}
	
}
