/*
 * An immutable request made of a method code, extra headers and a target URI, which
 * RtspExchange.send turns into message lines.
 */
package rtsp;

import android.net.Uri;

public final class PendingRequest {
    public final int method;
    public final HeaderSet headers;
    public final Uri uri;

    public PendingRequest(int method, HeaderSet headers, Uri uri) {
        this.method = method;
        this.headers = headers;
        this.uri = uri;
    }
}
