package dispatch;

import util.ValueConsumer;

public final class Dispatcher {
    public final Object handler;
    public final ValueConsumer consumer;

    public Dispatcher(Object handler, ValueConsumer consumer) {
        this.handler = handler;
        this.consumer = consumer;
    }
}
