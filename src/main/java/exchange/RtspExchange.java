/*
 * Builds and sends requests for an RtspClient. newRequest gathers a method, an optional Session
 * header, extra headers and a URI. send stamps the request with the next CSeq and a User-Agent,
 * adds Authorization when both credentials and a challenge are known, files it in the client's
 * pending requests under that CSeq, and hands the text lines to the client's channel. last keeps
 * the most recent request so that retry can resend it.
 */
package exchange;

import android.net.Uri;
import auth.AuthInfo;
import auth.Credentials;
import collect.FrozenListBuilder;
import collect.FrozenMap;
import headers.HeaderBuilder;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import rtsp.HeaderSet;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspText;

/** A response (status, HeaderSet, body), or a client's sender (next CSeq, null, client). */
public final class RtspExchange {
    /**
     * Next CSeq to use; every send, retries included, takes it and increments it.
     */
    public int number;
    public final Object headers;
    public final Object payload;
    PendingRequest last;

    public RtspExchange(int number, Object headers, Object payload) {
        this.number = number;
        this.headers = headers;
        this.payload = payload;
    }

    public PendingRequest newRequest(int method, String sessionId, FrozenMap headers, Uri uri) {
        HeaderBuilder builder = new HeaderBuilder(2);
        if (sessionId != null) {
            builder.add("Session", sessionId);
        }
        if (headers != null) {
            // Extra headers follow the Session header, in the map's key order.
            for (Object name : headers.keySet()) {
                builder.add((String) name, (String) headers.get(name));
            }
        }
        return new PendingRequest(method, new HeaderSet(builder), uri);
    }

    public void send(PendingRequest request) {
        RtspClient client = (RtspClient) payload;
        last = request;
        // Post-increment: with number at 3, this request gets CSeq 3 and the next one gets 4.
        int cSeq = number++;
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, null, cSeq);
        String uri = request.uri.toString().replaceFirst("^(\\w+://)[^/@]*@", "$1"); // no user info on the wire
        String method = RtspText.methodName(request.method);
        Credentials user = client.credentials;
        AuthInfo auth = client.authInfo;
        if (user != null && auth != null) {
            String name = user.username;
            // The Digest response is MD5(HA1:nonce:HA2), where HA1 = MD5(user:realm:password) and
            // HA2 = MD5(method:uri), with no qop or cnonce; opaque is echoed only when present.
            // Basic sends base64 of user:password.
            builder.add("Authorization", auth.kind == 1
                    ? "Basic " + Base64.getEncoder().encodeToString((name + ":" + user.password).getBytes())
                    : String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"%s", name,
                            auth.realm, auth.nonce, uri, md5(md5(name + ":" + auth.realm + ":" + user.password) + ":" + auth.nonce
                            + ":" + md5(method + ":" + uri)), auth.opaque == null ? "" : ", opaque=\"" + auth.opaque + "\""));
        }
        // Filed before sending, so a reply carrying this CSeq can be matched to its request.
        client.pendingRequests.put(cSeq, request);
        FrozenListBuilder lines = new FrozenListBuilder(8);
        lines.add(method + " " + uri + " RTSP/1.0");
        lines.addAll(builder.lines);
        lines.addAll(request.headers.lines);
        // Joined with CRLF, these two empty entries put CRLF CRLF after the last header, which
        // ends a message with no body.
        lines.add("");
        lines.add(""); // the empty body
        client.channel.send(lines.build());
    }

    /** The last request again, with a new CSeq. */
    public void retry() {
        // Before any send, last is null and send throws NullPointerException.
        send(last);
    }

    static String md5(String text) {
        try {
            // %032x zero-pads the unsigned digest to 32 lowercase hex digits; without the padding,
            // a digest whose leading bytes are zero would print shorter.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            // MD5 must be available on every Java platform, so the checked exception is wrapped
            // instead of declared.
            throw new IllegalStateException(e);
        }
    }
}
