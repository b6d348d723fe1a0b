package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Brings up the soft keyboard for an EditText when run.
 */
public final class ShowKeyboardRunnable implements Runnable {

    public final View view;
    public final InputMethodManager inputMethodManager;

    public ShowKeyboardRunnable(EditText v, InputMethodManager inputMethodManager) {
        this.view = v;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        // Focus is requested first, then the keyboard is requested for this same view with flags
        // 0.
        this.view.requestFocus();
        this.inputMethodManager.showSoftInput(
            this.view, 0);
    }
}
