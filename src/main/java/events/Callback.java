/*
 * Reply handlers for an RtspClient. onDescribe collects track URIs from the DESCRIBE body lines
 * and moves on to setup; onReply sets the client's state to 1 and continues setup only when a
 * position is pending.
 */
package events;

import java.util.List;
import rtsp.RtspClient;
import rtsp.RtspText;
import util.MediaUtil;

/** Like RunnableTask, a (kind, target, payload) triple. */
public final class Callback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public Callback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** DESCRIBE reply: SETUP each media control, else the session URI. */
    public void onDescribe(Callback response) {
        RtspClient client = (RtspClient) target;
        boolean media = false;
        for (Object item : (List) response.payload) {
            String line = (String) item;
            // Once an m= line is seen the flag stays set, so only a=control lines at or after the
            // first media section become tracks, and session-level ones above it are skipped.
            media |= line.startsWith("m=");
            if (media && line.startsWith("a=control:")) {
                // substring(10) drops the ten-character "a=control:" prefix, and the rest is
                // resolved against the client's URI.
                client.tracks.add(RtspText.resolve(client.uri, line.substring(10)));
            }
        }
        if (client.tracks.isEmpty()) {
            client.tracks.add(client.uri);
        }
        client.continueSetup();
    }

    /** PAUSE reply. */
    public void onReply() {
        RtspClient client = (RtspClient) target;
        client.state = 1;
        if (client.pendingPosition != MediaUtil.TIME_UNSET) {
            client.continueSetup();
        }
    }
}
