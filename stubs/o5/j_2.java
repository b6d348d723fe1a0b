// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package o5;

import java.util.NoSuchElementException;

/**
 * Iterates a single item; k is set once it was returned.
 */
public final class j_2<E> extends o_2<E> {
    private final E item;
    public boolean k;

    public j_2(E item) {
        this.item = item;
    }

    @Override
    public boolean hasNext() {
        return !k;
    }

    @Override
    public E next() {
        if (k) {
            throw new NoSuchElementException();
        }
        k = true;
        return item;
    }
}
