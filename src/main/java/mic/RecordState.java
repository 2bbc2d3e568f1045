/*
 * Recorder states whose value is the ordinal, PAUSE 0, RECORD 1 and STOP 2, so reordering them
 * changes the values.
 */
package mic;

public enum RecordState {
    PAUSE, RECORD, STOP;

    public int value() {
        return ordinal();
    }
}
