/*
 * Groups a recorder's state and audio stream handlers; an error goes to the state stream as a
 * kind-17 task posted to the main thread.
 */
package streams;

public final class RecorderEvents {
    public final StateStreamHandler states = new StateStreamHandler();
    public final AudioStreamHandler audio = new AudioStreamHandler();

    public void onError(Exception error) {
        states.post(17, error);
    }
}
