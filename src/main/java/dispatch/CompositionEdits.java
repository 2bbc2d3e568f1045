/*
 * Trims the first media item of an EditList by rebuilding the chain of immutable objects down to
 * its clip. It copies the first sequence's items, rebuilds the first item with new clip bounds,
 * wraps the items in a new sequence, and swaps that into a copy of the list, leaving the input
 * list unchanged.
 */
package dispatch;

import androidx.camera.core.impl.X_2;
import collect.FrozenList;
import java.util.ArrayList;
import media.MediaEntryBuilder;
import transform.EditItem;
import transform.EditItemBuilder;
import transform.EditList;
import transform.EditSequence;
import util.MediaUtil;

public final class CompositionEdits {
    private CompositionEdits() {
    }

    /** A copy whose first item's clip runs from startMs to endMs; mode and the flags change nothing here. */
    public static EditList trim(EditList list, long startMs, long endMs, int mode, boolean a, boolean b) {
        ArrayList items = new ArrayList(((EditSequence) list.sequences.get(0)).items);
        EditItem item = (EditItem) items.get(0);
        MediaEntryBuilder media = item.media.buildUpon();
        // The builder keeps start in microseconds, so startMs goes through MediaUtil.convertTime,
        // while end is stored as given in milliseconds.
        media.clipping.start = MediaUtil.convertTime(startMs);
        media.clipping.end = endMs;
        EditItemBuilder edit = item.buildUpon();
        edit.media = media.build();
        items.set(0, edit.build());
        ArrayList sequences = new ArrayList(list.sequences);
        sequences.set(0, new EditSequence(new X_2(items)));
        EditList copy = list.buildUpon();
        copy.sequences = FrozenList.copyOf(sequences);
        return copy.build();
    }
}
