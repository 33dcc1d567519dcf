/*
 * Handler that acts only on message 1. It writes the AppDynamicinfo title into the activity's SNS
 * content view, shortened by TextUtil.truncate2 with a limit of 18 and a "..." suffix. It also
 * stores the object as the view's tag, which NavHome10SnsClickListener reads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.utils.TextUtil;

/**
 * Shows the latest SNS title.
 */
public class NavHome10SnsHandler extends Handler {

	final NavHomeActivity10 activity;

	public NavHome10SnsHandler(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// what 1 carries the latest AppDynamicinfo; the click listener reads it back from the tag.
			AppDynamicinfo info = (AppDynamicinfo) msg.obj;
			// A null payload leaves the previous title and tag in place, and any other what value
			// is ignored.
			if (info != null) {
				NavHomeActivity10.getHomeSnsContent(activity).setText(TextUtil.truncate2(info.getAppTitle(), 18, "..."));
				NavHomeActivity10.getHomeSnsContent(activity).setTag(info);
			}
			break;
		}
	}
}
