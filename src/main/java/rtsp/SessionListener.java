/*
 * Receives the playback start in microseconds with the parsed RTP-Info entries.
 */
package rtsp;

import collect.FrozenList;

public interface SessionListener {
    void onPlay(long startUs, FrozenList rtpInfos);
}
