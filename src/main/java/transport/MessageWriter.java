package transport;

public final class MessageWriter {
    public final Object output;
    public final Object channel;

    public MessageWriter(Object output, Object channel) {
        this.output = output;
        this.channel = channel;
    }
}
