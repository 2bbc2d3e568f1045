/*
 * Wraps a FrozenMap of key to value list so that lookups never return null.
 */
package collect;

/** Each key's values as a FrozenList, in the order they were added. */
public final class FrozenMultimap {
    public final FrozenMap map;

    /** map holds key -> FrozenList; a key it lacks has no values. */
    public FrozenMultimap(FrozenMap map) {
        this.map = map;
    }

    public FrozenList get(Object key) {
        FrozenList values = (FrozenList) map.get(key);
        // A null from the map, whether the key is missing or the map's absent value is null,
        // becomes the shared empty list.
        return values == null ? ArrayFrozenList.EMPTY : values;
    }
}
