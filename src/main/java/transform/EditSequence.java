/*
 * Holds a sequence's items as a frozen copy of the given object's list field.
 */
package transform;

import androidx.camera.core.impl.X_2;
import collect.ArrayFrozenList;
import collect.FrozenList;

public final class EditSequence {
    public final ArrayFrozenList items;

    public EditSequence(X_2 sequence) {
        // The cast requires copyOf to return an ArrayFrozenList; any other result throws
        // ClassCastException here.
        items = (ArrayFrozenList) FrozenList.copyOf(sequence.list);
    }
}
