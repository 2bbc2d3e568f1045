/*
 * Joins a message's lines with CRLF, encodes them as UTF-8 on the caller's thread, and posts a
 * RunnableTask carrying the writer, the bytes and the lines to the handler. The writes therefore
 * run on the handler's thread, in the order send was called.
 */
package rtsp;

import analytics.RunnableTask;
import android.os.Handler;
import collect.ArrayFrozenList;
import events.Callback;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import text.Joiner;
import transport.MessageWriter;

public final class MessageChannel {
    public boolean closed;
    public final Callback listener;
    final MessageWriter writer;
    final Handler handler;

    public MessageChannel(Callback listener, OutputStream output, Handler handler) {
        this.listener = listener;
        this.handler = handler;
        writer = new MessageWriter(output, this);
    }

    public void send(ArrayFrozenList lines) {
        // Encoding happens before the post, so only the write itself waits in the handler queue.
        handler.post(new RunnableTask(writer, new Joiner(RtspText.CRLF).join(lines).getBytes(StandardCharsets.UTF_8), lines));
    }
}
