/*
 * Pairs sample bytes with their MediaCodec.BufferInfo so TrackWriter can queue them and write them
 * later.
 */
package muxing;

import android.media.MediaCodec;
import java.nio.ByteBuffer;

public final class Sample {
    public final ByteBuffer data;
    public final MediaCodec.BufferInfo info;

    public Sample(ByteBuffer data, MediaCodec.BufferInfo info) {
        this.data = data;
        this.info = info;
    }
}
