/*
 * Stores pairs flat, key at 2i and value at 2i+1, and answers lookups by a linear scan, so get
 * costs O(size) and with duplicate keys the first one wins.
 */
package collect;

/** Read-only map over alternating keys and values, in the order given. */
public final class FrozenMap {
    private final Object[] keysAndValues;
    private final int size;
    private final Object absent;

    private FrozenMap(int size, Object[] keysAndValues, Object absent) {
        this.size = size;
        this.keysAndValues = keysAndValues;
        this.absent = absent;
    }

    /** The first size key-value pairs of keysAndValues; get() answers absent for any other key. */
    public static FrozenMap create(int size, Object[] keysAndValues, Object absent) {
        return new FrozenMap(size, keysAndValues, absent);
    }

    public Object get(Object key) {
        for (int i = 0; i < size; i++) {
            // The stored key's equals does the comparison, so a null argument simply matches
            // nothing.
            if (keysAndValues[2 * i].equals(key)) {
                return keysAndValues[2 * i + 1];
            }
        }
        return absent;
    }

    /**
     * Returns the first size keys in stored order as a new list; with size 2 and
     * {"a",1,"b",2,"c",3} it gives [a, b].
     */
    public FrozenList keySet() {
        Object[] keys = new Object[size];
        for (int i = 0; i < size; i++) {
            keys[i] = keysAndValues[2 * i];
        }
        return new ArrayFrozenList(keys);
    }
}
