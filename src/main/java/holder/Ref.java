/*
 * A single mutable slot for any object, null until set.
 */
package holder;

public final class Ref {
    public Object value;
}
