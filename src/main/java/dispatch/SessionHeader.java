/*
 * A session id with its timeout in milliseconds, both fixed at construction.
 */
package dispatch;

public final class SessionHeader {
    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
