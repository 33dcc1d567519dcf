/*
 * On any message, clears the activity's text input and image, then finishes the activity two
 * seconds later through FinishRunnable. The message's what value is not checked.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;

public class FinishDelayHandler extends Handler {

    final SaysomethingActivity activity;

    public FinishDelayHandler (SaysomethingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage (Message msg) {
        super.handleMessage(msg);
        SaysomethingActivity.getContentInput(activity).setText("");
        SaysomethingActivity.clearImageFor(activity);
        postDelayed(new FinishRunnable(this), 2000);
    }
}
