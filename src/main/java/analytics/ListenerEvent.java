/*
 * Holds an event's integer kind, fixed at construction.
 */
package analytics;

public final class ListenerEvent {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }
}
