/*
 * Pairs the output stream that RTSP messages are written to with the MessageChannel they belong
 * to.
 */
package transport;

import java.io.OutputStream;
import rtsp.MessageChannel;

public final class MessageWriter {
    public final OutputStream output;
    public final MessageChannel channel;

    public MessageWriter(OutputStream output, MessageChannel channel) {
        this.output = output;
        this.channel = channel;
    }
}
