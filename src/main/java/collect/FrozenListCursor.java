/*
 * An index-based iterator that rereads the list's size on every hasNext, starting at 0 and
 * stopping once the index reaches size.
 */
package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Read-only cursor: remove() throws UnsupportedOperationException. */
public final class FrozenListCursor implements Iterator {
    private final FrozenList list;
    private int index;

    FrozenListCursor(FrozenList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        // Past the end it throws NoSuchElementException, as the Iterator contract requires, rather
        // than the list's own index error.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
