/*
 * Keeps the event sink of a state event channel and delivers state changes and errors by posting
 * RunnableTask objects with this handler as the target, kind 16 for a state and 17 for an error.
 * Posting to the main looper means delivery happens there whatever thread calls emit, and only
 * once that looper runs the task.
 */
package streams;

import analytics.RunnableTask;
import android.os.Handler;
import android.os.Looper;
import io.flutter.plugin.common.EventChannel;
import mic.RecordState;

public final class StateStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink sink;
    /**
     * Bound to the main looper, so every posted task runs on the main thread in posting order.
     */
    final Handler main = new Handler(Looper.getMainLooper());

    public void onListen(Object arguments, EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void onCancel(Object arguments) {
        sink = null;
    }

    public void emit(RecordState state) {
        post(16, state);
    }

    void post(int kind, Object payload) {
        main.post(new RunnableTask(kind, this, payload));
    }
}
