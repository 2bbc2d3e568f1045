/*
 * Holds the Ref it was given, whose value may change later.
 */
package loader;

import holder.Ref;

public final class LoadCallback {
    public final Ref host;

    public LoadCallback(Ref host) {
        this.host = host;
    }
}
