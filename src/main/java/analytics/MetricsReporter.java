/*
 * Opens a platform media-metrics PlaybackSession on construction and keeps it.
 */
package analytics;

import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;

public final class MetricsReporter {
    public final PlaybackSession playbackSession;

    public MetricsReporter(MediaMetricsManager manager) {
        // Each MetricsReporter gets its own new session.
        this.playbackSession = manager.createPlaybackSession();
    }
}
