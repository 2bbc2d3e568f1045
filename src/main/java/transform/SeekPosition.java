/*
 * A seek target: a position in milliseconds and a mode number.
 */
package transform;

public final class SeekPosition {
    public long positionMs;
    public int mode;
}
