/*
 * On the OK button, hides the keyboard, copies the field's text into owner.inputText and passes it
 * to owner.onSubmit, in that order.
 */
package app.core;

import android.content.DialogInterface;

public final class EditDialogOkListener implements DialogInterface.OnClickListener {
    public final EditDialog owner;

    public EditDialogOkListener(EditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(owner.context, owner.editField);
        owner.inputText = owner.editField.getText().toString();
        owner.onSubmit(owner.inputText);
    }
}
