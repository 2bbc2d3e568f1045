/*
 * Mutable export status starting at 1; ExportPipeline.finish sets it to 3.
 */
package transform;

public final class ExportState {
    /** 1 ready, 2 started, 3 done. */
    public int status = 1;
}
