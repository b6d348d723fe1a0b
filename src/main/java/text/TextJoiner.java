/*
 * Concatenates the parts with no separator; a null part appends the text null, and no parts give
 * an empty string.
 */
package text;

/**
 * Joins strings in the order given.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
