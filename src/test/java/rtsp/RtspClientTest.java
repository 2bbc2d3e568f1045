/*
 * Robolectric tests that run an RtspClient against scripted server messages: reply hands a message
 * to the client's channel listener as a kind-19 task, and written returns what the client sent,
 * with CRLF shown as "|". They cover the OPTIONS, DESCRIBE, SETUP and PLAY sequence with
 * keep-alive, a PAUSE reply, a redirect, a single Digest retry, error reporting, and refusal of
 * requests from the server.
 */
package rtsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.RunnableTask;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.impl.X_2;
import collect.FrozenList;
import collect.FrozenMap;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import media.ParseFailure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// "|" stands for CRLF.
@RunWith(RobolectricTestRunner.class)
public class RtspClientTest {
    /**
     * Start of a 200 reply; tests append the CSeq number and any further headers.
     */
    static final String OK = "RTSP/1.0 200 OK|CSeq: ";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Shared error target; tests read message and cause from it after a failure.
     */
    final X_2 errors = new X_2(null);
    final List played = new ArrayList();
    RtspClient client = client("rtsp://h/c");

    /**
     * Reassigns client so the helpers act on the newest one; every client writes to the shared out
     * and uses the main-looper handler.
     */
    RtspClient client(String uri) {
        return client = new RtspClient(Uri.parse(uri), "ua", "RTP/AVP;unicast",
                (startUs, infos) -> played.addAll(List.of(startUs, infos)), errors, out, new Handler(Looper.getMainLooper()));
    }

    /**
     * Headers come as alternating name and value pairs; the request goes to the current uri with
     * no session id.
     */
    void send(int method, Object... headers) {
        client.messageSender.send(client.messageSender.newRequest(method, null,
                FrozenMap.create(headers.length / 2, headers, null), client.uri));
    }

    /** Hands the server's message to the client; returns what the client wrote. */
    String reply(String message) {
        // Splitting with limit -1 keeps trailing empty strings, so "A||" gives "A" and two empty
        // lines and the blank line ending the headers survives.
        new RunnableTask(19, client.channel.listener, FrozenList.copyOf(List.of(message.split("\\|", -1)))).run();
        return written();
    }

    String written() {
        // Idles the main looper so posted writes reach out, then resets out so each call returns
        // only new text.
        shadowOf(Looper.getMainLooper()).idle();
        String text = out.toString().replace("\r\n", "|");
        out.reset();
        return text;
    }

    @Test
    public void negotiatesSession() {
        client.start();
        // CSeq numbering starts at 0.
        assertEquals("OPTIONS rtsp://h/c RTSP/1.0|CSeq: 0|User-Agent: ua||", written());
        // Public lists DESCRIBE, so the client goes on to DESCRIBE with an SDP Accept header.
        assertEquals("DESCRIBE rtsp://h/c RTSP/1.0|CSeq: 1|User-Agent: ua|Accept: application/sdp||",
                reply(OK + "0|Public: OPTIONS, DESCRIBE, SETUP, PLAY||"));
        assertEquals("SETUP rtsp://h/c/v RTSP/1.0|CSeq: 2|User-Agent: ua|Transport: RTP/AVP;unicast||",
                reply("RTSP/1.0 200 OK|cseq: 1||v=0|a=control:*|m=video|a=control:v|m=audio|a=control:rtsp://g/a"));
        // The session id s from the first SETUP reply goes on every later request.
        assertTrue(reply(OK + "2|Session: s;timeout=30|Transport: t||")
                .startsWith("SETUP rtsp://g/a RTSP/1.0|CSeq: 3|User-Agent: ua|Session: s|"));
        // With no tracks left PLAY goes to the base uri from npt=0.000, since pendingPosition is
        // unset.
        assertTrue(reply(OK + "3|Session: s;timeout=30|Transport: t||")
                .endsWith("PLAY rtsp://h/c RTSP/1.0|CSeq: 4|User-Agent: ua|Session: s|Range: npt=0.000-||"));
        reply(OK + "4|Range: npt=10.5-|RTP-Info: url=v;seq=5;rtptime=9,url=rtsp://g/a;seq=6||");
        assertEquals(2, client.state);
        assertEquals(10500000L, played.get(0));
        assertEquals(Uri.parse("rtsp://h/c/v"), ((FrozenMap) ((List) played.get(1)).get(0)).get("url"));
        // With a 30 s session timeout, a keep-alive OPTIONS with CSeq 5 goes out within 15 s of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(written().startsWith("OPTIONS rtsp://h/c RTSP/1.0|CSeq: 5|User-Agent: ua|Session: s|"));
    }

    @Test
    public void pauseReplyPlaysFromPendingPosition() {
        // Method 5 is PAUSE; its reply brings a PLAY from pendingPosition 2500 ms, shown as
        // npt=2.500, and leaves state 1.
        send(5);
        client.pendingPosition = 2500;
        assertTrue(reply(OK + "0||").endsWith("|Range: npt=2.500-||"));
        assertEquals(1, client.state);
    }

    @Test
    public void redirectDescribesNewLocation() {
        client.start();
        // A 302 is followed with DESCRIBE on the Location without its user info, and that user
        // info becomes the credentials.
        assertTrue(reply("RTSP/1.0 302 x|CSeq: 0|Location: rtsp://b:pw@g/b||").contains("DESCRIBE rtsp://g/b RTSP/1.0|"));
        assertEquals("pw", client.credentials.password);
    }

    @Test
    public void unauthorizedRetriesWithDigestOnce() {
        // Of the two WWW-Authenticate headers the Digest one is used, and OPTIONS is retried once
        // with an Authorization header from the URI's user and password.
        client("rtsp://a:p@h/c").start();
        assertTrue(reply("RTSP/1.0 401 x|CSeq: 0|WWW-Authenticate: Basic realm=\"r\"|"
                + "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"||").endsWith("|CSeq: 1|User-Agent: ua|Authorization: Digest "
                + "username=\"a\", realm=\"r\", nonce=\"n\", uri=\"rtsp://h/c\", response=\"521de99b26c7a4bca1e11557160c951c\"||"));
        // A second 401 is not retried but reported as the method name and code.
        reply("RTSP/1.0 401 x|CSeq: 1||");
        assertEquals("OPTIONS 401", errors.message);
    }

    @Test
    public void failuresReachErrorListener() {
        // A 461 to a SETUP whose transport is RTP/AVP is reported as UdpTransportFailure; with TCP
        // it is a plain failure named by method and code.
        send(10, "Transport", "RTP/AVP");
        reply("RTSP/1.0 461 x|CSeq: 0||");
        assertTrue(errors.cause instanceof UdpTransportFailure);
        send(10, "Transport", "TCP");
        reply("RTSP/1.0 461 x|CSeq: 1||");
        assertFalse(errors.cause instanceof UdpTransportFailure);
        assertEquals("SETUP 461", errors.message);
        // Other error codes are reported as method name and code.
        send(6);
        reply("RTSP/1.0 500 x|CSeq: 2||");
        assertEquals("PLAY 500", errors.message);
        // An OPTIONS reply whose Public header lacks DESCRIBE makes the client report DESCRIBE as
        // not supported.
        send(4);
        reply(OK + "3|Public: OPTIONS, PLAY||");
        assertEquals("DESCRIBE not supported.", errors.message);
        // An SDP line rejected by SessionDescriptionParser arrives as a failure caused by
        // ParseFailure.
        send(2);
        reply(OK + "4||v=0|bad");
        assertTrue(errors.cause.getCause() instanceof ParseFailure);
        // A reply whose CSeq matches no pending request is dropped: nothing is written and no
        // error is reported.
        errors.message = null;
        assertEquals("", reply(OK + "99||"));
        assertNull(errors.message);
    }

    @Test
    public void serverRequestIsRefused() {
        // A request from the server gets 405 echoing its CSeq, and the client's own numbering
        // moves on to 8, one past it.
        assertEquals("RTSP/1.0 405 Method Not Allowed|CSeq: 7|User-Agent: ua||",
                reply("GET_PARAMETER rtsp://h/c RTSP/1.0|CSeq: 7||"));
        assertEquals(8, client.messageSender.number);
    }

    @Test
    public void writesMessageBytes() {
        // Kind 20 writes the payload bytes to the writer's stream unchanged.
        new RunnableTask(20, client.channel.writer, "ab".getBytes()).run();
        assertEquals("ab", out.toString());
    }
}
