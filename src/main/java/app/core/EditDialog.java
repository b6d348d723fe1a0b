/*
 * Shows a one-line text input dialog and hands the typed text to onSubmit. show builds an
 * EditText, prefilled with the given text, and passes it to AppBaseActivity.showDialog together
 * with OK, cancel and cancel-event listeners. Each listener reads context and editField back
 * through this owner. After the dialog is shown, a keyboard request is scheduled on the field.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class EditDialog {
    public final Context context;

    /**
     * A null title is passed straight to showDialog, so callers set it before calling show.
     */
    public String title = null;
    public Integer iconResId = android.R.drawable.ic_menu_edit;

    public String text;
    public boolean prefillText;

    public EditText editField;
    public String inputText;

    public EditDialog(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The base version throws NullPointerException, so every instance needs a subclass overriding
     * it; the OK listener calls it with the field's text.
     */
    public void onSubmit(String text) {
        throw new NullPointerException();
    }

    public final void show(String text) {
        this.text = text;
        // prefillText is set true on every show, so the field is prefilled whenever text is
        // non-null.
        prefillText = true;

        editField = new EditText(context);
        // setTextSize(float) reads the value as scaled pixels.
        final float textSizeDp = AppBaseActivity.getTextSizeDp(context);
        editField.setTextSize(textSizeDp);
        editField.setRawInputType(InputType.TYPE_CLASS_TEXT);

        if (prefillText && this.text != null) {
            editField.setText(this.text);
        }
        final DialogInterface.OnClickListener okListener = new EditDialogOkListener(this);
        final DialogInterface.OnClickListener cancelListener = new EditDialogCancelListener(this);
        final EditDialogDismissListener dismissListener = new EditDialogDismissListener(this);
        // editField becomes the dialog's custom view, and the listeners read it back through
        // owner, so it must be assigned before this call.
        AppBaseActivity.showDialog(context, iconResId, title, null, editField,
                okListener, cancelListener, false, dismissListener);

        Context context = this.context;
        EditText editField = this.editField;
        if (context == null || editField == null) {
            AppUtils.logWarning();
            return;
        }
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (mgr == null) {
            AppUtils.logWarning();
            return;
        }
        // The keyboard request is posted on the field for 100 ms later rather than run at once, so
        // it runs after showDialog has returned.
        final long delayMilliseconds = 100L;
        editField.postDelayed(
                new ShowKeyboardRunnable(editField, mgr), delayMilliseconds);
    }

}
