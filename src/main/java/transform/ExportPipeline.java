/*
 * Holds one export's inputs and outcome: start records the composition, state object, output and
 * start time, and finish makes the composition the result and moves the state to 3, done. Calls go
 * start then finish, since finish reads what start stored.
 */
package transform;

import export.ExportSettings;

public final class ExportPipeline {
    public ExportSettings settings;
    public Object result;
    public int stage;
    public EditList composition;
    public ExportState exportState;
    public SeekPosition seekPosition;
    public Object output;
    public long startMs;

    public void start(EditList composition, ExportState exportState, Object output, long startMs) {
        this.composition = composition;
        this.exportState = exportState;
        this.output = output;
        this.startMs = startMs;
    }

    public static void finish(ExportPipeline pipeline) {
        pipeline.result = pipeline.composition;
        // exportState is null if start was never called or was given null; then only result is
        // set.
        if (pipeline.exportState != null) {
            pipeline.exportState.status = 3;
        }
    }
}
