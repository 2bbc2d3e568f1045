/*
 * Collects items in order, then build snapshots them into an ArrayFrozenList; the builder stays
 * usable, and later adds don't reach lists already built.
 */
package collect;

import java.util.ArrayList;
import java.util.Collection;

public final class FrozenListBuilder {
    private final ArrayList items;

    public FrozenListBuilder(int capacity) {
        this.items = new ArrayList(capacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    public void addAll(Collection more) {
        items.addAll(more);
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList(items.toArray());
    }
}
