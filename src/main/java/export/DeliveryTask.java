/*
 * A Runnable that hands its SessionInfo to the dispatcher's consumer on whichever thread runs it.
 */
package export;

import dispatch.Dispatcher;
import transform.SessionInfo;

public final class DeliveryTask implements Runnable {
    final Dispatcher dispatcher;
    final SessionInfo session;

    public DeliveryTask(Dispatcher dispatcher, SessionInfo session) {
        this.dispatcher = dispatcher;
        this.session = session;
    }

    @Override
    public void run() {
        dispatcher.consumer.accept(session);
    }
}
