// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package o5;

import java.util.AbstractList;

/**
 * An immutable list; l is the largest size of the single-item form n_2.
 */
public abstract class i_2<E> extends AbstractList<E> {
    public static final int l = 1;
}
