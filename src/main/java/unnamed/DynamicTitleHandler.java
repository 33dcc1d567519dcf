/*
 * Shows a dynamic info title on the UI thread. For message 1 it writes the item's title, truncated
 * by TextUtil.truncate2 with 18 and "...", into the activity's more-text view and sets the item as
 * that view's tag. It ignores other message codes and null items.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.utils.TextUtil;

/**
 * 显示内容Handler
 */
public class DynamicTitleHandler extends Handler {
		final NavHomeActivity3 activity;

		public DynamicTitleHandler(NavHomeActivity3 activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					AppDynamicinfo dynamicInfo = (AppDynamicinfo) msg.obj;
					if (dynamicInfo != null) {
						(NavHomeActivity3.getMoreText(activity)).setText(TextUtil.truncate2(dynamicInfo.getAppTitle(), 18, "..."));
						(NavHomeActivity3.getMoreText(activity)).setTag(dynamicInfo);
								
					}
					break;
			}
		}
	}
