/*
 * A FrozenList over an array it takes without copying; size is fixed at construction, and get
 * throws ArrayIndexOutOfBoundsException outside 0 to size-1.
 */
package collect;

public final class ArrayFrozenList extends FrozenList {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0]);
    public final int size;
    private final Object[] items;

    ArrayFrozenList(Object[] items) {
        this.items = items;
        this.size = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
