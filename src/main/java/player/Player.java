/*
 * Owns the AnalyticsCollector that audio EventTasks send events to.
 */
package player;

import analytics.AnalyticsCollector;

public final class Player {
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector();
}
