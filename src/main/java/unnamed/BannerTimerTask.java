/*
 * On each timer tick, advances the activity's selectedIndex and sends message 999 to its handler.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;

import java.util.TimerTask;

/**
 * 滚动图
 */
public class BannerTimerTask extends TimerTask {
	final NavHomeActivity2 activity;

	public BannerTimerTask(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wraps at the last page: with pageCount 4, index 3 goes back to 0.
		if (activity.selectedIndex >= activity.pageCount - 1) {
			activity.selectedIndex = 0;
		} else {
			activity.selectedIndex += 1;
		}
		NavHomeActivity2.getHandler(activity).sendEmptyMessage(999);
	}

}
