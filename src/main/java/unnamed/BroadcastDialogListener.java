/*
 * Dialog click listener that sends a broadcast whose action comes from a string resource,
 * whichever button was pressed; receivers registered for that action respond to it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.cyvino.taobao.demo.m1.R;

public class BroadcastDialogListener implements DialogInterface.OnClickListener {

	final NavHomeActivity5 activity;

	public BroadcastDialogListener(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intentShare = new Intent(activity.getString(R.string.share_broadcast_action));
		activity.sendBroadcast(intentShare);
	}
}
