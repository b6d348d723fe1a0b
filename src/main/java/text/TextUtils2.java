/*
 * Static helpers: an emptiness test that can log through AppUtils.logWarning, and the separator
 * used between message lines.
 */
package text;

import app.core.AppUtils;

/**
 * Text checks and separators shared by the screens.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * True for null or "". An empty text logs a warning when warns is true.
     */
    public static boolean isEmpty(String text, boolean warns) {
        // Whitespace does not count as empty: " " returns false.
        boolean empty = text == null || text.isEmpty();
        if (empty && warns) {
            AppUtils.logWarning();
        }
        return empty;
    }

    /**
     * The line break put between the lines of a message.
     */
    public static String newLine() {
        return "\n";
    }
}
