// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package w3;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An immutable list. p(Collection) copies a collection into one; l iterates the empty list.
 */
public class r_2<E> extends AbstractList<E> {
    public static final p_2 l = new p_2<>(Collections.emptyList());

    private final List<E> items;

    r_2(Collection<? extends E> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public static <E> r_2<E> p(Collection<? extends E> items) {
        return new r_2<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public p_2<E> iterator() {
        return new p_2<>(this);
    }
}
