/*
 * Base for the read-only lists: copyOf snapshots any Collection into an ArrayFrozenList, so later
 * changes to the source don't show, and cursor walks the list by index.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

/** Read-only list; every change through the java.util.List methods throws UnsupportedOperationException. */
public abstract class FrozenList extends AbstractList {
    public static FrozenList copyOf(Collection items) {
        return new ArrayFrozenList(items.toArray());
    }

    public FrozenListCursor cursor() {
        return new FrozenListCursor(this);
    }
}
