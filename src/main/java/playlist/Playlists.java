/*
 * Gives each instance its own empty raw-typed list; the reference is final but its contents can
 * still change.
 */
package playlist;

import java.util.ArrayList;
import java.util.List;

public final class Playlists {
    public final List trackers = new ArrayList();
}
