/*
 * Callback interface through which a source hands on track events.
 */
package source;

import tracks.TrackEvent;

public interface SourceEvents {
    void onTrack(TrackEvent event);
}
