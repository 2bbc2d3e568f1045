/*
 * Pairs a label pair with the reference through which the current export pipeline is reached.
 */
package transform;

import labels.LabelPair;

public final class ExportController {
    public final LabelPair labels;
    public final PipelineRef pipelineRef;

    public ExportController(LabelPair labels, PipelineRef pipelineRef) {
        this.labels = labels;
        this.pipelineRef = pipelineRef;
    }
}
