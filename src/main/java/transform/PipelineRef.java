/*
 * Mutable holder for the current export pipeline, null until assigned.
 */
package transform;

public final class PipelineRef {
    public ExportPipeline pipeline;
}
