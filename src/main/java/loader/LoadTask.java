/*
 * An immutable holder for the integer index it was created with.
 */
package loader;

public final class LoadTask {
    public final int index;

    public LoadTask(int index) {
        this.index = index;
    }
}
