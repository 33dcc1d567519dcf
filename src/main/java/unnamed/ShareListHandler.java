/*
 * Handles messages for the share list activity on this handler's thread, dispatching by the what
 * value.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;

public class ShareListHandler extends Handler {

    final ShareListActivity activity;

    public ShareListHandler (ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what of 1 broadcasts an intent whose action is the saysomething_action string
        // resource; any value other than -1 and 1 is ignored.
        switch (msg.what) {
            case -1:
                // -1 passes the activity's stored data to handleResult.
                ShareListActivity.handleResult(activity, ShareListActivity.getActivity(activity));
                break;
            case 1:
                activity.sendBroadcast(new Intent(activity.getString(R.string.saysomething_action)));
                break;
        }
    }
}
