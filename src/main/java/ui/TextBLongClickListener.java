/*
 * Also a half-hour cell listener: isB is true, the same as TextBClickListener.
 */
package ui;

import com.blogspot.dranelor.dayschedule.MainActivity;

public final class TextBLongClickListener extends TextClickListener {
    public TextBLongClickListener(MainActivity activity, int row) {
        super(activity, row, true);
    }
}
