/*
 * UI-thread handler that puts the newest dynamic item's title into the activity's more-text view
 * and keeps the item itself on that view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.utils.TextUtil;

/**
 * Shows the latest SNS title.
 */
public class AdHandler extends Handler {

	final NavHomeActivity2 activity;

	public AdHandler(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// what 1 carries the latest AppDynamicinfo; the click listener reads it back from the tag.
			AppDynamicinfo info = (AppDynamicinfo) msg.obj;
			// A null object leaves the view as it was; otherwise the title goes through
			// TextUtil.truncate2 with a limit of 18 and "..." as the tail.
			if (info != null) {
				NavHomeActivity2.getMoreText(activity).setText(TextUtil.truncate2(info.getAppTitle(), 18, "..."));
				NavHomeActivity2.getMoreText(activity).setTag(info);
			}
			break;
		}
	}
}
