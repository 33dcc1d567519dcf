/*
 * Dispatches on msg.what and calls endLoading after every message, even one with an unknown code.
 * The 999 case only reads selectedIndex and never advances it.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;

/**
 * Message -1: no network; 999: show the banner page the timer chose.
 */
public class MainHandler extends Handler {

	final NavHomeActivity2 activity;

	public MainHandler(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			// 网络问题
			NavHomeActivity2.getFileCache(activity).sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			// The cache's sdcard flag is refreshed just before the no-network view appears, so it
			// reflects the storage state at the moment of failure.
			activity.shownonet();
			break;
		case 999:
			// 滚动图片: the timer task has already moved the index
			NavHomeActivity2.selectIndicator(activity, activity.selectedIndex);
			NavHomeActivity2.getGallery(activity).setSelection(activity.selectedIndex);
			break;
		}
		activity.endLoading();
	}
}
