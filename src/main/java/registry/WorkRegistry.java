package registry;

import java.util.HashMap;
import java.util.HashSet;
import work.WorkEntry;

public final class WorkRegistry {
    public final Object active = new HashSet();
    public final Object waiting = new HashSet();
    public final Object byKey = new HashMap();

    public void dispatch(WorkEntry entry) {
        entry.onChanged.run();
    }
}
