/*
 * Timer step that advances the carousel index, wrapping to 0 after the last page (with pageCount
 * 3: 0, 1, 2, 0), and posts message 999 when a gallery exists.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavHomeActivity4;

import java.util.TimerTask;

public class CarouselTimerTask extends TimerTask {

	final NavHomeActivity4 activity;

	public CarouselTimerTask(NavHomeActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.currentIndex >= activity.pageCount - 1) {
			activity.currentIndex = 0;
		} else {
			activity.currentIndex++;
		}
		if (NavHomeActivity4.getGallery(activity) != null)
			NavHomeActivity4.getMessageHandler(activity).sendEmptyMessage(999);
	}
}
