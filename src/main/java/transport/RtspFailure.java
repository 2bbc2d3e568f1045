/*
 * IOException for RTSP session failures, built either from a message or from an underlying cause.
 */
package transport;

import java.io.IOException;

public class RtspFailure extends IOException {
    public RtspFailure(String message) {
        super(message);
    }

    public RtspFailure(Throwable cause) {
        super(cause);
    }
}
