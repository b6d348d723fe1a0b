/*
 * Writes the touched cell into MainActivity's shared selectedRow and selectedIsB fields, then
 * calls MainActivity.showEditOrMenu. That call receives only the activity and the kind of press,
 * so it must find the cell in those two fields.
 */
package ui;

import android.view.View;

import com.blogspot.dranelor.dayschedule.MainActivity;

/**
 * Tap and long press on an hour cell; the B subclasses serve the half-hour cell. Both select the
 * cell first. A tap on an empty cell starts voice input, a long press on it opens the edit dialog,
 * and a cell with text opens the popup menu either way.
 */
public class TextClickListener implements View.OnClickListener, View.OnLongClickListener {
    public final MainActivity activity;
    public final int row;
    public final boolean isB;

    public TextClickListener(MainActivity activity, int row) {
        this(activity, row, false);
    }

    /**
     * Package-private, so only the ui subclasses can choose the half-hour cell.
     */
    TextClickListener(MainActivity activity, int row, boolean isB) {
        this.activity = activity;
        this.row = row;
        this.isB = isB;
    }

    @Override
    public void onClick(View v) {
        // Both fields are set before showEditOrMenu, which works on whatever selection the
        // activity holds at that moment.
        activity.selectedRow = row;
        activity.selectedIsB = isB;
        MainActivity.showEditOrMenu(activity, false);
    }

    @Override
    public boolean onLongClick(View v) {
        activity.selectedRow = row;
        activity.selectedIsB = isB;
        MainActivity.showEditOrMenu(activity, true);
        // Returning true consumes the long press, so Android fires no tap after it.
        return true;
    }
}
