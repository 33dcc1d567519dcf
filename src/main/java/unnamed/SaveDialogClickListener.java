/*
 * Dialog click listener that calls save on its owner's host for any button; the button index is
 * not checked.
 */
package unnamed;

import android.content.DialogInterface;

class SaveDialogClickListener implements DialogInterface.OnClickListener {
    final SaveDialogOwner owner;

    SaveDialogClickListener(SaveDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.host.save();
    }
}
