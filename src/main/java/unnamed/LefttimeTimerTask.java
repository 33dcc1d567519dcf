/*
 * Per-second tick for one seckill item. It lowers the item's remaining time by one and cancels
 * that item's own Timer once the value is at or below zero, so that item gets no further ticks.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;

import java.util.TimerTask;

/**
 * Runs once a second on the item's own Timer: lowers its time left by one second and stops the
 * timer at 0.
 */
public class LefttimeTimerTask extends TimerTask {

	final SeckillProductInfo info;

	public LefttimeTimerTask(SeckillProductInfo info) {
		this.info = info;
	}

	@Override
	public void run() {
		SeckillProductInfo.reduceLefttime(info, 1);
		// The check uses <= rather than ==, so a time that was already zero or negative before the
		// tick still stops the timer.
		if (SeckillProductInfo.lefttimeOf(info) <= 0) {
			SeckillProductInfo.timerOf(info).cancel();
		}
	}
}
