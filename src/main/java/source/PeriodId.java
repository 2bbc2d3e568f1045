/*
 * Identifies a period by whatever uid object it is given, kept as is.
 */
package source;

public final class PeriodId {
    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }
}
