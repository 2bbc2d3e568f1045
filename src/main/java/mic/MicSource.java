/*
 * Opens a microphone AudioRecord configured from a MediaFormat and reads PCM from it in chunks of
 * the minimum buffer size, returning each chunk as a new array.
 */
package mic;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import java.util.Arrays;

public final class MicSource {
    public final AudioRecord audioRecord;
    final byte[] buffer;

    public MicSource(MicConfig config, MediaFormat format) {
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Any channel count other than 1 is recorded as stereo.
        int mask = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1
                ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int encoding = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
        buffer = new byte[AudioRecord.getMinBufferSize(rate, mask, encoding)];
        // The recorder's internal buffer is twice the read chunk, so it can hold more than one
        // read's worth of audio between reads.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, mask, encoding, buffer.length * 2);
    }

    public byte[] read() {
        int count = audioRecord.read(buffer, 0, buffer.length);
        // A negative count is an error code from read and yields an empty array; a short read of
        // 1000 bytes returns exactly 1000 bytes, not the whole buffer.
        return Arrays.copyOf(buffer, Math.max(count, 0));
    }
}
