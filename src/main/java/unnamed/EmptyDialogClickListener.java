/*
 * A dialog click listener whose onClick does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	final NavHomeActivity3 activity;

	public EmptyDialogClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
