/*
 * Wraps a Handler so a Runnable can be sent as a message tagged with a what code.
 */
package util;

import android.os.Handler;
import android.os.Message;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    /** Sends the task as a message with that what. */
    public boolean post(int what, Runnable task) {
        // The task becomes the message's callback, and the what code tags the message in the
        // handler's queue.
        Message message = Message.obtain(handler, task);
        message.what = what;
        // Returns false when the message could not be queued, such as when the looper is quitting.
        return handler.sendMessage(message);
    }
}
