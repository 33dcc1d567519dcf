/*
 * Timer task that advances the activity's banner page index in a loop and asks the activity's
 * handler to show the new page.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;

import java.util.TimerTask;

/**
 * 滚动图
 */
public class AutoScrollTask extends TimerTask {

	final NavHomeActivity9 activity;

	public AutoScrollTask(NavHomeActivity9 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wraps to the first advert after the last.
		if (activity.currentPage >= activity.pageCount - 1) {
			activity.currentPage = 0;
		} else {
			activity.currentPage += 1;
		}
		// The gallery is moved on the UI thread by the handler.
		NavHomeActivity9.getHandler(activity).sendEmptyMessage(999);
	}
}
