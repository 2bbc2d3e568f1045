/*
 * Immutable triple of a callback run on binding, a work handle and a key, the key readable only
 * through key().
 */
package work;

public final class WorkBinding {
    public final Runnable onBind;
    public final WorkHandle handle;
    private final Object key;

    public WorkBinding(Runnable onBind, WorkHandle handle, Object key) {
        this.onBind = onBind;
        this.handle = handle;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
