// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package w3;

import java.util.Collections;

/**
 * The empty immutable list o.
 */
public final class b_2<E> extends r_2<E> {
    public static final b_2 o = new b_2<>();

    private b_2() {
        super(Collections.<E>emptyList());
    }
}
