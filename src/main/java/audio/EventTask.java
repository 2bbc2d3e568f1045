/*
 * A Runnable that forwards an AudioEvent to the player's AnalyticsCollector, stamped with the
 * reading period; only kind 9 does anything, so every other kind runs as a no-op.
 */
package audio;

import analytics.AnalyticsCollector;

public final class EventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final AudioEvent event;
    public final int kind;

    public EventTask(EventDispatcher dispatcher, AudioEvent event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            // The player is read at run time, so the holder must have it set by then or this
            // throws NullPointerException.
            AnalyticsCollector collector = dispatcher.owner.player.analyticsCollector;
            // Audio events are kept under event type 1012.
            collector.sendEvent(collector.eventTime(collector.periods.reading), 1012, event);
        }
    }
}
