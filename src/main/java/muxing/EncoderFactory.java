/*
 * Creates an Encoder bound to the task's audio stream, paired with a raw 16-bit PCM format built
 * from the config's rate and channels; MicSource reads these three values back from that format.
 */
package muxing;

import android.media.AudioFormat;
import android.media.MediaFormat;
import kotlin.Pair;
import mic.MicConfig;
import recording.RecordingTask;

public final class EncoderFactory {
    public Pair create(MicConfig config, RecordingTask task) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, config.sampleRate, config.channels);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        return new Pair(new Encoder(config, task.events.audio), format);
    }
}
