/*
 * Runnable that advances the given clock by one tick each time it runs, delegating to
 * CustomDigitalClock.tick.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.CustomDigitalClock;

public class ClockUpdateRunnable implements Runnable {

    final CustomDigitalClock clock;

    public ClockUpdateRunnable(CustomDigitalClock customDigitalClock) {
        this.clock = customDigitalClock;
    }

    @Override
    public void run() {
        CustomDigitalClock.tick(clock);
    }
}
