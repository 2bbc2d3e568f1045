/*
 * Records, per event type, the time stamp of its latest event, and passes each event to every
 * registered ValueConsumer in registration order. eventTime pairs a period with the current clock
 * reading, and sendEvent stores that pair as given.
 */
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import source.PeriodId;
import source.PeriodQueue;
import util.ValueConsumer;

public final class AnalyticsCollector {
    public final PeriodQueue periods = new PeriodQueue();
    public final List listeners = new ArrayList();
    // Event type -> the event time of its latest event.
    public final SparseArray eventTimes = new SparseArray();

    public Object eventTime(PeriodId period) {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so wall-clock
        // changes don't shift it.
        return new Pair(period, SystemClock.elapsedRealtime());
    }

    public void sendEvent(Object eventTime, int type, Object event) {
        eventTimes.put(type, eventTime);
        for (Object listener : listeners) {
            ((ValueConsumer) listener).accept(event);
        }
    }
}
