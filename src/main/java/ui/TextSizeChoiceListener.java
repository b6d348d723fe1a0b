/*
 * Handles a pick in the text-size list: the picked row's label is saved under KEY_TEXT_SIZE, and
 * the activity is rebuilt so it reads the size again.
 */
package ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.core.AppUtils;

import com.blogspot.dranelor.dayschedule.MainActivity;
import com.blogspot.dranelor.dayschedule.R;

/**
 * The text-size dialog: a choice stores the chosen size and redraws the grid in it.
 */
public final class TextSizeChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public TextSizeChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row label itself is stored, so the labels must be sizes written as text; item 7
        // stores "32".
        String size = ((AlertDialog) dialog).getListView().getItemAtPosition(which).toString();
        AppUtils.setPrefString(R.string.KEY_TEXT_SIZE, activity, size);
        dialog.dismiss();
        // Rebuilding is what applies the new size; the dialog is dismissed first.
        activity.recreate();
    }
}
