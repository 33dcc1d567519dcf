/*
 * Timer step for the NavHomeActivity10 banner: it runs off the UI thread, moves preSelImgIndex,
 * and reaches the handler through NavHomeActivity10.getHandler.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;

import java.util.TimerTask;

/**
 * 滚动图
 */
public class GalleryTimerTask10 extends TimerTask {

	final NavHomeActivity10 activity;

	public GalleryTimerTask10(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wraps to the first advert after the last.
		if (activity.preSelImgIndex >= activity.ad_count - 1) {
			// With ad_count 3 the index runs 0,1,2,0; with ad_count 0 or 1 it stays at 0.
			activity.preSelImgIndex = 0;
		} else {
			activity.preSelImgIndex += 1;
		}
		// The gallery is moved on the UI thread by the handler.
		NavHomeActivity10.getHandler(activity).sendEmptyMessage(999);
	}
}
