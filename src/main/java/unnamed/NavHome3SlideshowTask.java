/*
 * Timer task that advances the home-3 banner. It moves activity.selectedIndex one step, wrapping
 * to 0, then sends message 999 so that NavHome3Handler moves the indicator and the gallery.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;

import java.util.TimerTask;

/**
 * 滚动图
 */
public class NavHome3SlideshowTask extends TimerTask {

	final NavHomeActivity3 activity;

	public NavHome3SlideshowTask(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wraps to the first advert after the last.
		if (activity.selectedIndex >= activity.pageCount - 1) {
			activity.selectedIndex = 0;
		} else {
			activity.selectedIndex += 1;
		}
		// The gallery is moved on the UI thread by the handler.
		NavHomeActivity3.getHandler(activity).sendEmptyMessage(999);
	}
}
