/*
 * Holds an output path and size; toMap copies them into a new mutable HashMap under "path" and
 * "size", boxing size as a Long.
 */
package compress;

import java.util.HashMap;
import java.util.Map;

public final class CompressionResult {
    public final String path;
    public final long size;

    public CompressionResult(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public Map toMap() {
        HashMap map = new HashMap();
        map.put("path", path);
        map.put("size", size);
        return map;
    }
}
