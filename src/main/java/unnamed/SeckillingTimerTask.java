/*
 * Runs on the Timer's thread and only sends message 1 to the activity's handler, so the list
 * update happens on that handler's thread.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.SeckillingActivity;

import java.util.TimerTask;

public class SeckillingTimerTask extends TimerTask {
	
	final SeckillingActivity activity;
	
	public SeckillingTimerTask(SeckillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SeckillingActivity.getHandler(activity).sendEmptyMessage(1);
	}
}
