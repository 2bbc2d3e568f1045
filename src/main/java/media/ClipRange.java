/*
 * Immutable clip bounds built from a ClipRangeBuilder; the constructor and buildUpon convert start
 * between units and pass end and offset through unchanged.
 */
package media;

import util.MediaUtil;

/** A clip, in milliseconds; its builder keeps the start in microseconds. */
public final class ClipRange {
    public final long start;
    public final long end;
    public final long offset;

    public ClipRange(ClipRangeBuilder builder) {
        // Only start is converted, so a round trip through buildUpon keeps end and offset exactly
        // as they were.
        start = MediaUtil.restoreTime(builder.start);
        end = builder.end;
        offset = builder.offset;
    }

    public ClipRangeBuilder buildUpon() {
        ClipRangeBuilder builder = new ClipRangeBuilder();
        builder.start = MediaUtil.convertTime(start);
        builder.end = end;
        builder.offset = offset;
        return builder;
    }
}
