/*
 * Mutable counterpart of EditItem; build makes a new EditItem from the current fields.
 */
package transform;

import media.MediaEntry;

public final class EditItemBuilder {
    public MediaEntry media;
    public boolean edited;

    public EditItem build() {
        return new EditItem(media, edited);
    }
}
