/*
 * Listener for the exit dialog's 否 button that holds no state and does nothing on click, so
 * choosing it leaves the app on this screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;

/**
 * Exit dialog "否".
 */
public class NavHome10ExitCancelListener implements DialogInterface.OnClickListener {

	public NavHome10ExitCancelListener(NavHomeActivity10 activity) {
	}

	/**
	 * Nothing to do: the dialog button dismisses the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
