/*
 * Re-applies the clock's format whenever the observed setting changes.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.cyvino.taobao.demo.m1.ui.CustomDigitalClock;

public class ClockSettingsObserver extends ContentObserver {

    final CustomDigitalClock clock;

    public ClockSettingsObserver(CustomDigitalClock clock) {
        // new Handler() binds to the constructing thread's Looper, so onChange is delivered on
        // that thread.
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        CustomDigitalClock.updateFormat(clock);
    }
}
