/*
 * Each setter only stores its value and neither clears the other.
 */
package tasks;

/** A task's completion: a result or an exception, read by its owner. */
public final class TaskSource {
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
