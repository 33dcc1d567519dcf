/*
 * Any button on the dialog sends a broadcast whose intent action is the broadcast_menu string
 * resource; which button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.R;

public class BroadcastDialogClickListener implements DialogInterface.OnClickListener {
	
	final NavHomeActivity3 activity;

	public BroadcastDialogClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getString(R.string.broadcast_menu));  
		activity.sendBroadcast(intent);
	}

}
