/*
 * Converts times between milliseconds and microseconds while passing TIME_UNSET through unchanged,
 * so an unset time stays recognizable after either conversion.
 */
package util;

public final class MediaUtil {
    /** A time that is not set; the conversions keep it as it is. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private MediaUtil() {
    }

    /** Milliseconds to microseconds. */
    public static long convertTime(long ms) {
        // 2 ms gives 2000 µs; the check stops TIME_UNSET from being multiplied and overflowing.
        return ms == TIME_UNSET ? ms : ms * 1000L;
    }

    /** Microseconds to milliseconds. */
    public static long restoreTime(long us) {
        // 2000 µs gives 2 ms; division truncates toward zero, so 1999 µs gives 1 ms.
        return us == TIME_UNSET ? us : us / 1000L;
    }
}
