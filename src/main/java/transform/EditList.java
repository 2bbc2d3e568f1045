/*
 * Wraps a frozen list of sequences; buildUpon and build both return a new EditList holding the
 * same list reference.
 */
package transform;

import collect.FrozenList;

/** A composition: a list of EditSequences. */
public final class EditList {
    public FrozenList sequences;

    public EditList(FrozenList sequences) {
        this.sequences = sequences;
    }

    public EditList buildUpon() {
        return new EditList(sequences);
    }

    public EditList build() {
        return buildUpon();
    }
}
