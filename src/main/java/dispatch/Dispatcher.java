/*
 * Pairs a HandlerWrapper with the ValueConsumer that DeliveryTask hands each SessionInfo to.
 */
package dispatch;

import util.HandlerWrapper;
import util.ValueConsumer;

public final class Dispatcher {
    public final HandlerWrapper handler;
    public final ValueConsumer consumer;

    public Dispatcher(HandlerWrapper handler, ValueConsumer consumer) {
        this.handler = handler;
        this.consumer = consumer;
    }
}
