/*
 * Slot for the current binding, null until set, plus the callback the entry was built with.
 */
package work;

public final class WorkEntry {
    public WorkBinding binding;
    public final Runnable onChanged;

    public WorkEntry(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
