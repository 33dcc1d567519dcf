/*
 * Handles UI-thread messages for NavHomeActivity9. On -1 it refreshes the file cache's sdcard flag
 * and calls shownonet; on 999 it applies currentPage to the indicator and the gallery. Every
 * message, known or not, ends with endLoading.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;

/**
 * Message -1: no network; 999: show the banner page the timer chose.
 */
public class HomeHandler extends Handler {

	final NavHomeActivity9 activity;

	public HomeHandler(NavHomeActivity9 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			// 网络问题
			NavHomeActivity9.getFileCache(activity).sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			activity.shownonet();
			break;
		case 999:
			// 滚动图片: the timer task has already moved the index
			NavHomeActivity9.updateIndicator(activity, activity.currentPage);
			NavHomeActivity9.getGallery(activity).setSelection(activity.currentPage);
			break;
		}
		activity.endLoading();
	}
}
