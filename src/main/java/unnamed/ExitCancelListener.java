/*
 * Handles the negative button of the exit dialog: a click keeps the current screen open and sends
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * Exit dialog "否".
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {

	public ExitCancelListener(TaoBaoActivity activity) {
	}

	/**
	 * Nothing to do: the dialog button dismisses the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
