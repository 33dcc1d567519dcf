/*
 * Handler for the home screen that acts on two message codes. It then calls activity.endLoading
 * for every message, including codes that match no case.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity;

/**
 * Message -1: no network; 999: show the banner page the timer chose.
 */
public class NavHomeHandler extends Handler {

	final NavHomeActivity activity;

	public NavHomeHandler(NavHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			// 网络问题
			activity.fc.sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			activity.shownonet();
			break;
		case 999:
			// 滚动图片: the timer task has already moved the index
			activity.changeIndicator(activity.preSelImgIndex);
			// The indicator and the gallery both take preSelImgIndex, so they show the same page.
			activity.gallery_adcontainer.setSelection(activity.preSelImgIndex);
			break;
		}
		activity.endLoading();
	}
}
