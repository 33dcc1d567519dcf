/*
 * Dialog click listener whose click handler does nothing; it only holds the activity it was built
 * with.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	final NavHomeActivity5 activity;
	
	public DismissDialogListener(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
