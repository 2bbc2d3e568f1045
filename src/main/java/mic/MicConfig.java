/*
 * Recording settings: an output path, plus the sample rate and channel count that EncoderFactory
 * puts into the raw audio format.
 */
package mic;

public final class MicConfig {
    public final String path;
    public final int sampleRate;
    public final int channels;

    /** A null path streams the audio instead of writing a file. */
    public MicConfig(String path, int sampleRate, int channels) {
        this.path = path;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
