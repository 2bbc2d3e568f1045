/*
 * Keeps sets of active and waiting work plus a keyed map; dispatch runs an entry's onChanged
 * callback on the caller's thread.
 */
package registry;

import java.util.HashMap;
import java.util.HashSet;
import work.WorkEntry;

public final class WorkRegistry {
    public final HashSet active = new HashSet();
    public final HashSet waiting = new HashSet();
    public final HashMap byKey = new HashMap();

    public void dispatch(WorkEntry entry) {
        entry.onChanged.run();
    }
}
