// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package o5;

/**
 * An immutable list of one item.
 */
public final class n_2<E> extends i_2<E> {
    private final E item;

    public n_2(E item) {
        this.item = item;
    }

    @Override
    public E get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return item;
    }

    @Override
    public int size() {
        return 1;
    }

    public o_2<E> j_3() {
        return new j_2<>(item);
    }
}
