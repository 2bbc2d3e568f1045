/*
 * Mutable holder of a WorkState, null until assigned.
 */
package work;

public final class WorkHandle {
    public WorkState state;
}
