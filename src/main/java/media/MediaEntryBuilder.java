/*
 * Builds a MediaEntry; clipping must be set first, or ClipRange's constructor throws
 * NullPointerException.
 */
package media;

public final class MediaEntryBuilder {
    public ClipRangeBuilder clipping;

    public MediaEntry build() {
        return new MediaEntry(new ClipRange(clipping));
    }
}
