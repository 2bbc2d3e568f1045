/*
 * An empty marker type used as the payload of audio EventTasks.
 */
package audio;

public final class AudioEvent {
}
