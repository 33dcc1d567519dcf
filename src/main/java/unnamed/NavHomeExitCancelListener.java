/*
 * Listener for the "否" button of the exit dialog. It keeps no reference to the activity and does
 * nothing on click, so the screens keep running.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.NavHomeActivity;

/**
 * Exit dialog "否".
 */
public class NavHomeExitCancelListener implements DialogInterface.OnClickListener {

	public NavHomeExitCancelListener(NavHomeActivity activity) {
	}

	/**
	 * Nothing to do: the dialog button dismisses the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
