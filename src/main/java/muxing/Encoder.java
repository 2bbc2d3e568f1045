/*
 * Sinks PCM chunks: start opens the output file when the config has a path, encode writes each
 * chunk to that file or posts it to the audio stream handler on the main looper, and stop closes
 * the file. If start is skipped, chunks meant for a file are posted to the stream instead.
 */
package muxing;

import analytics.RunnableTask;
import android.os.Handler;
import android.os.Looper;
import java.io.FileOutputStream;
import java.io.IOException;
import mic.MicConfig;
import streams.AudioStreamHandler;

/** Raw PCM to the config's file, or, with no path, each chunk to the audio stream. */
public final class Encoder {
    final MicConfig config;
    final AudioStreamHandler audioHandler;
    final Handler main = new Handler(Looper.getMainLooper());
    FileOutputStream out;

    public Encoder(MicConfig config, AudioStreamHandler audioHandler) {
        this.config = config;
        this.audioHandler = audioHandler;
    }

    public void start() throws IOException {
        if (config.path != null) {
            out = new FileOutputStream(config.path);
        }
    }

    public void encode(byte[] data) throws IOException {
        if (out != null) {
            out.write(data);
        } else {
            // The chunk is posted rather than delivered directly, so it arrives later, after
            // earlier posts to the main looper.
            main.post(new RunnableTask(15, audioHandler, data));
        }
    }

    public void stop() throws IOException {
        if (out != null) {
            out.close();
        }
    }
}
