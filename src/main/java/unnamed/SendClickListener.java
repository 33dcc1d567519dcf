/*
 * Click listener that submits the activity's text through SaysomethingActivity.submitTextFor on
 * each click of its view.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;

public class SendClickListener implements View.OnClickListener {

    final SaysomethingActivity activity;

    public SendClickListener (SaysomethingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SaysomethingActivity.submitTextFor(activity);
    }
}
