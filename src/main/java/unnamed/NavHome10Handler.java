/*
 * UI-thread handler for NavHomeActivity10. Message -1 shows the no-network view and 999 syncs the
 * indicator and gallery with preSelImgIndex. Every message, whatever its code, ends with
 * endLoading.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;

/**
 * Message -1: no network; 999: show the banner page the timer chose.
 */
public class NavHome10Handler extends Handler {

	final NavHomeActivity10 activity;

	public NavHome10Handler(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			// 网络问题
			NavHomeActivity10.getFileCache(activity).sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			// The cache's sdcard flag is refreshed from the current storage state just before the
			// no-network view appears.
			activity.shownonet();
			break;
		case 999:
			// 滚动图片: the timer task has already moved the index
			NavHomeActivity10.changeIndicatorFor(activity, activity.preSelImgIndex);
			NavHomeActivity10.getGalleryAdContainer(activity).setSelection(activity.preSelImgIndex);
			break;
		}
		activity.endLoading();
	}
}
