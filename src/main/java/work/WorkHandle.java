package work;

public final class WorkHandle {
    public Object v;
}
