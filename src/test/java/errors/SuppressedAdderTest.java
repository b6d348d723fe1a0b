/*
 * Checks that SuppressedAdder.addSuppressed attaches the second throwable to the first one's
 * suppressed list, and that a null in either argument throws a NullPointerException whose message
 * ends with that parameter's name.
 */
package errors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SuppressedAdderTest {

    @Test
    public void addsTheSuppressedExceptionAndNamesANullParameter() {
        SuppressedAdder adder = new SuppressedAdder();
        Throwable cause = new IllegalStateException("first");
        Throwable exception = new IllegalArgumentException("second");
        adder.addSuppressed(cause, exception);
        assertArrayEquals(new Throwable[] {exception}, cause.getSuppressed());

        // Only the end of the message is checked, so any prefix before "parameter cause" or
        // "parameter exception" is accepted.
        assertTrue(assertThrows(NullPointerException.class, () -> adder.addSuppressed(null, exception))
                .getMessage().endsWith("parameter cause"));
        assertTrue(assertThrows(NullPointerException.class, () -> adder.addSuppressed(cause, null))
                .getMessage().endsWith("parameter exception"));
    }
}
