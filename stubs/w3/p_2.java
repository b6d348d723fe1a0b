// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package w3;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates an immutable list.
 */
public final class p_2<E> implements Iterator<E> {
    private final List<E> items;
    private int index;

    public p_2(List<E> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items.get(index++);
    }
}
