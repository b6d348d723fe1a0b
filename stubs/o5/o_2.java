// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package o5;

import java.util.Iterator;

/**
 * An iterator that cannot remove.
 */
public abstract class o_2<E> implements Iterator<E> {
}
