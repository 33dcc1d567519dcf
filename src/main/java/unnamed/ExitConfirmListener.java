/*
 * Handles the positive button of the exit dialog by broadcasting an intent whose action is the
 * broadcast_menu string resource, read from the activity at click time. Closing the screens is
 * left to whatever receives that action.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * Exit dialog "是": asks every screen to finish.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

	final TaoBaoActivity activity;

	public ExitConfirmListener(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The exit receivers of every screen listen on this action.
		activity.sendBroadcast(new Intent(activity.getString(R.string.broadcast_menu)));
	}
}
