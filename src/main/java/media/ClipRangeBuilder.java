/*
 * Mutable clip fields that ClipRange reads; all start at zero.
 */
package media;

public final class ClipRangeBuilder {
    /** Microseconds; end and offset are milliseconds. */
    public long start;
    public long end;
    public long offset;
}
