/*
 * Drives one RTSP session: start sends OPTIONS through messageSender, server replies come back
 * through the MessageChannel built with a kind-19 Callback on this client, and continueSetup
 * issues one SETUP per queued track and then a PLAY. Reply handling and requests share sessionId,
 * credentials, authInfo, pendingPosition and state. fail stops any running keepAlive before
 * reporting, so a failed session sends no further keep-alive requests.
 */
package rtsp;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import androidx.camera.core.impl.X_2;
import auth.AuthInfo;
import auth.Credentials;
import collect.FrozenMap;
import events.Callback;
import exchange.RtspExchange;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Locale;
import transport.RtspFailure;
import util.MediaUtil;

/** States: -1 not started, 0 init, 1 ready, 2 playing. */
public final class RtspClient {
    public Uri uri;
    public final String userAgent;
    public final String transport;
    public String sessionId;
    public int state = -1;
    /**
     * Matches the default RtspText.parseSession gives when the Session header has no timeout.
     */
    public long sessionTimeoutMs = 60000;
    /**
     * Milliseconds, read by continueSetup to build the PLAY Range; TIME_UNSET makes PLAY start
     * from 0.
     */
    public long pendingPosition = MediaUtil.TIME_UNSET;
    /**
     * Taken from the URI's user info; null when it has none or has no colon.
     */
    public Credentials credentials;
    public boolean authAttempted;
    public AuthInfo authInfo;
    public final RtspExchange messageSender = new RtspExchange(0, null, this);
    public final SparseArray pendingRequests = new SparseArray();
    public final X_2 errorListener;
    public final SessionListener sessionListener;
    public final MessageChannel channel;
    public KeepAlive keepAlive;
    /** URIs to SETUP. */
    public final ArrayDeque tracks = new ArrayDeque();

    public RtspClient(Uri uri, String userAgent, String transport, SessionListener sessionListener, X_2 errorListener,
            OutputStream output, Handler handler) {
        this.uri = uri;
        this.userAgent = userAgent;
        this.transport = transport;
        this.sessionListener = sessionListener;
        this.errorListener = errorListener;
        credentials = RtspText.credentialsOf(uri);
        // The Callback ties incoming messages back to this client, and writes go to output with
        // the handler given.
        channel = new MessageChannel(new Callback(19, this, null), output, handler);
    }

    public void start() {
        state = 0;
        // Method numbers follow RtspText.METHODS plus one, so 4 is OPTIONS; no session id exists
        // yet.
        messageSender.send(messageSender.newRequest(4, null, null, uri));
    }

    public void continueSetup() {
        // poll returns null once all tracks are set up, which switches this request from SETUP to
        // PLAY.
        Uri track = (Uri) tracks.poll();
        // For example, pendingPosition 2500 gives "npt=2.500-" and an unset position gives
        // "npt=0.000-"; Locale.US keeps the decimal point a dot.
        Object[] header = track != null ? new Object[]{"Transport", transport} : new Object[]{"Range", String.format(Locale.US,
                "npt=%.3f-", pendingPosition == MediaUtil.TIME_UNSET ? 0 : pendingPosition / 1000.0)};
        // Method 10 is SETUP on the track URI and 6 is PLAY on the session URI, both carrying the
        // current sessionId.
        messageSender.send(messageSender.newRequest(track != null ? 10 : 6, sessionId, FrozenMap.create(1, header, null),
                track != null ? track : uri));
    }

    public static void fail(RtspClient client, RtspFailure failure) {
        KeepAlive keepAlive = client.keepAlive;
        // Clearing running and removing the queued callback keeps the keep-alive from firing after
        // the failure is reported.
        if (keepAlive != null) {
            keepAlive.running = false;
            keepAlive.handler.removeCallbacks(keepAlive);
        }
        // The failure's message and the failure itself are both handed to errorListener.
        client.errorListener.J(failure.getMessage(), failure);
    }
}
