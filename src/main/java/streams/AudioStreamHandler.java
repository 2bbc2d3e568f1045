/*
 * Keeps the event sink of an audio event channel while a listener is subscribed; the sink is null
 * before onListen and after onCancel, so senders find no listener then.
 */
package streams;

import io.flutter.plugin.common.EventChannel;

public final class AudioStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink sink;

    public void onListen(Object arguments, EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void onCancel(Object arguments) {
        sink = null;
    }
}
