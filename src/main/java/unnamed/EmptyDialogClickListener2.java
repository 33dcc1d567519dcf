/*
 * Dialog click listener that ignores every click; onClick does nothing with the dialog, the button
 * index or the held activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;

public class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {

    final ShareListActivity activity;

    public EmptyDialogClickListener2 (ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
