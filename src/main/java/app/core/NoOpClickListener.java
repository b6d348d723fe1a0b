package app.core;

import android.content.DialogInterface;

/**
 * Click listener for a dialog button that does nothing.
 *
 * @see AppBaseActivity#createDialogBuilder
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * Do nothing.
     *
     * @param dialogInterface Not used.
     * @param which Not used.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
