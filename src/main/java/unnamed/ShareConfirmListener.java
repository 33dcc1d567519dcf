package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;

/**
 * The confirm button asks the activity's handler to send the broadcast.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener {

    final ShareListActivity activity;

    public ShareConfirmListener (ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 1 matches the broadcast case of the share list handler.
        ShareListActivity.getHandler(activity).sendEmptyMessage(1);
    }
}
