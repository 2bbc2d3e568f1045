/*
 * An immutable pairing of a media entry and an edited flag; buildUpon copies both into a mutable
 * EditItemBuilder so that a changed copy can be built without touching this one.
 */
package transform;

import media.MediaEntry;

public final class EditItem {
    public final MediaEntry media;
    public final boolean edited;

    public EditItem(MediaEntry media, boolean edited) {
        this.media = media;
        this.edited = edited;
    }

    public EditItemBuilder buildUpon() {
        EditItemBuilder builder = new EditItemBuilder();
        builder.media = media;
        builder.edited = edited;
        return builder;
    }
}
