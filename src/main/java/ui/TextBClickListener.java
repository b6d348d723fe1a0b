/*
 * Listener for a row's half-hour cell: the parent constructor with isB set to true.
 */
package ui;

import com.blogspot.dranelor.dayschedule.MainActivity;

public final class TextBClickListener extends TextClickListener {
    public TextBClickListener(MainActivity activity, int row) {
        super(activity, row, true);
    }
}
