/*
 * A cancel button listener whose click only dismisses the dialog and changes no activity state.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * showUpgradeDialog 的 "取消". The check flag is the dialog's caller's; no use of it is known.
 */
public class UpgradeCancelListener implements DialogInterface.OnClickListener {

	public UpgradeCancelListener(TaoBaoActivity activity, boolean check) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
