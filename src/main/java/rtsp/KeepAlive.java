/*
 * A self-rescheduling Runnable on the main looper that sends the client a method-4 request with
 * its session id and URI, then repeats every delayMs while running is true.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;

public final class KeepAlive implements Runnable {
    public boolean running;
    public final Handler handler = new Handler(Looper.getMainLooper());
    final RtspClient client;
    final long delayMs;

    public KeepAlive(RtspClient client, long delayMs) {
        this.client = client;
        this.delayMs = delayMs;
    }

    public void run() {
        client.messageSender.send(client.messageSender.newRequest(4, client.sessionId, null, client.uri));
        // The send happens before this check, so after running is cleared, one more pending run
        // still sends before the cycle ends.
        if (running) {
            handler.postDelayed(this, delayMs);
        }
    }
}
