/*
 * Holds the id of the period being read; null until assigned.
 */
package source;

public final class PeriodQueue {
    public PeriodId reading;
}
