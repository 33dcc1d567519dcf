/*
 * Applies background results to Home 4 on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity4;

/**
 * Home 4's UI-thread handler: 999 shows the banner page CarouselTimerTask moved to, -1 (load
 * failed) shows the no-network panel.
 */
public class CarouselHandler extends Handler {

	final NavHomeActivity4 activity;

	public CarouselHandler(NavHomeActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			//网络问题
			activity.shownonet();
			break;
		//开始滚动图片
		case 999:
			// The indicator and the gallery both follow currentIndex, which the timer side sets
			// before sending 999.
			NavHomeActivity4.selectIndicator(activity, activity.currentIndex);
			NavHomeActivity4.getGallery(activity).setSelection(activity.currentIndex);
			break;
		}
		// Runs for every message, unknown codes included, so loading always ends.
		activity.endLoading();
	}
}
