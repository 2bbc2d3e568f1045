/*
 * An event type with no state, handed through SourceEvents.onTrack.
 */
package tracks;

public final class TrackEvent {
}
