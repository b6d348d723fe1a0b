package ui;

import com.blogspot.dranelor.dayschedule.MainActivity;

public final class TextLongClickListener extends TextClickListener {
    public TextLongClickListener(MainActivity activity, int row) {
        super(activity, row, false);
    }
}
