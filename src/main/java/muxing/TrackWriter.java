/*
 * Writes a single track to a MediaMuxer. Samples wait in the queue until addTrack registers the
 * format and starts the muxer, after which drain writes them out and releases the waiting
 * Semaphore, if one is set, exactly once.
 */
package muxing;

import android.media.MediaFormat;
import android.media.MediaMuxer;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Semaphore;

public final class TrackWriter {
    public final MediaMuxer muxer;
    public final Queue queue = new ArrayDeque();
    /**
     * Stays -1 until addTrack; release checks it to tell whether the muxer was started.
     */
    public int trackIndex = -1;
    public boolean released;
    public Semaphore permit;

    public TrackWriter(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public void addTrack(MediaFormat format) {
        trackIndex = muxer.addTrack(format);
        // The muxer starts right after its only track is added, and MediaMuxer rejects addTrack
        // once started, so addTrack may run only once.
        muxer.start();
        drain();
    }

    /**
     * drain writes with trackIndex, so it must not run before addTrack.
     */
    public void drain() {
        for (Sample sample; (sample = (Sample) queue.poll()) != null; ) {
            muxer.writeSampleData(trackIndex, sample.data, sample.info);
        }
        if (permit != null) {
            permit.release();
            permit = null;
        }
    }

    // The muxer can only be stopped once started, that is once a track exists.
    public void release() {
        released = true;
        if (trackIndex >= 0) {
            muxer.stop();
        }
    }
}
