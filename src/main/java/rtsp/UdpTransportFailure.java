/*
 * An RtspFailure whose type marks a refused UDP transport, told apart from other RTSP failures.
 */
package rtsp;

import transport.RtspFailure;

public final class UdpTransportFailure extends RtspFailure {
    public UdpTransportFailure(String message) {
        super(message);
    }
}
