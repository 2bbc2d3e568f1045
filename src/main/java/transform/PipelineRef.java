package transform;

public final class PipelineRef {
    public Object pipeline;
}
