/*
 * Joins strings with a stored separator; target must be a CharSequence or join throws
 * ClassCastException.
 */
package text;

import java.util.List;

public final class Joiner {
    public final Object target;

    public Joiner(Object target) {
        this.target = target;
    }

    /** The parts joined with target as the separator. */
    public String join(List parts) {
        return String.join((CharSequence) target, parts);
    }
}
