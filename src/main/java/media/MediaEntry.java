/*
 * A media entry holding one ClipRange; buildUpon returns a builder with a fresh copy of the clip
 * fields to edit.
 */
package media;

public final class MediaEntry {
    public final ClipRange clipping;

    public MediaEntry(ClipRange clipping) {
        this.clipping = clipping;
    }

    public MediaEntryBuilder buildUpon() {
        MediaEntryBuilder builder = new MediaEntryBuilder();
        builder.clipping = clipping.buildUpon();
        return builder;
    }
}
