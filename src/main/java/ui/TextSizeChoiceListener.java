package ui;

import android.content.DialogInterface;

import app.core.AppUtils;

import com.blogspot.dranelor.dayschedule.MainActivity;
import com.blogspot.dranelor.dayschedule.R;

/**
 * The text-size dialog: a choice stores the size and redraws the grid in it.
 */
public final class TextSizeChoiceListener implements DialogInterface.OnClickListener {
    /**
     * The sizes in the order of the dialog's items.
     */
    public static final String[] SIZES = {"16", "18", "20", "22", "24", "26", "28", "32", "36"};

    public final MainActivity activity;

    public TextSizeChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.setPrefString(R.string.KEY_TEXT_SIZE, activity, SIZES[which]);
        dialog.dismiss();
        activity.recreate();
    }
}
