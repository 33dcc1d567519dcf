/*
 * A dialog button listener that does no work of its own: it posts an empty message, and the share
 * list activity's handler carries out the exit.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;

/**
 * The network error dialog's "退出": asks the handler to send the exit broadcast.
 */
public class ShareListExitListener implements DialogInterface.OnClickListener {

    /**
     * Used only to reach the activity's handler.
     */
    final ShareListActivity activity;

    public ShareListExitListener (ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 1 matches the broadcast case of the share list handler.
        ShareListActivity.getHandler(activity).sendEmptyMessage(1);
    }
}
