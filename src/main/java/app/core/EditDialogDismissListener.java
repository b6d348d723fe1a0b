/*
 * Hides the soft keyboard for the owner's edit field when the dialog is cancelled, for example by
 * the back key, without reading the text.
 */
package app.core;

import android.content.DialogInterface;

public final class EditDialogDismissListener implements DialogInterface.OnCancelListener {
    public final EditDialog owner;

    public EditDialogDismissListener(EditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppUtils.hideKeyboard(owner.context, owner.editField);
    }
}
