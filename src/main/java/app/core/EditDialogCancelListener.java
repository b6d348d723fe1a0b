/*
 * Hides the soft keyboard for the owner's edit field when the dialog's cancel button is clicked;
 * the typed text is not read.
 */
package app.core;

import android.content.DialogInterface;

public final class EditDialogCancelListener implements DialogInterface.OnClickListener {
    public final EditDialog owner;

    public EditDialogCancelListener(EditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(owner.context, owner.editField);
    }
}
