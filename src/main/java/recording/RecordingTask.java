/*
 * Controls a microphone recording on its own thread. start launches the loop task (kind 14) and
 * blocks on a latch until that task counts it down. pause and resume flip a flag, and resume
 * releases a permit. stop clears the recording flag, releases a permit and joins the thread.
 * release frees the AudioRecord, closes the encoder and emits STOP.
 */
package recording;

import analytics.RunnableTask;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import mic.MicConfig;
import mic.MicSource;
import mic.RecordState;
import muxing.Encoder;
import muxing.EncoderFactory;
import streams.RecorderEvents;

public final class RecordingTask {
    public final MicConfig config;
    public MicSource source;
    /** The thread running the loop (kind 14): pausing needs it, stop() waits for it. */
    public Thread pauseHandler;
    public final AtomicBoolean paused = new AtomicBoolean();
    public final Semaphore resumeSignal = new Semaphore(0);
    public final RecorderEvents events;
    /**
     * volatile, so the loop thread sees a write from stop or release without extra locking.
     */
    volatile boolean recording;

    public RecordingTask(MicConfig config, RecorderEvents events) {
        this.config = config;
        this.events = events;
    }

    public EncoderFactory encoders() {
        return new EncoderFactory();
    }

    public void notifyStarted() {
        events.states.emit(RecordState.RECORD);
    }

    public boolean isRecording() {
        return recording;
    }

    public void release(MicSource source, Encoder encoder) {
        // Cleared first, so isRecording is already false while resources are being freed.
        recording = false;
        if (source != null) {
            source.audioRecord.release();
        }
        try {
            if (encoder != null) {
                encoder.stop();
            }
        } catch (IOException e) {
            // A close failure goes to onError but doesn't keep STOP from being emitted.
            events.onError(e);
        }
        events.states.emit(RecordState.STOP);
    }

    /** Returns once recording runs, or has failed. */
    public void start() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // Set before the thread starts, so the new thread sees it as true.
        recording = true;
        pauseHandler = new Thread(new RunnableTask(14, this, latch));
        pauseHandler.start();
        // If the task never counts the latch down, start never returns.
        latch.await();
    }

    public void stop() throws InterruptedException {
        recording = false;
        // The extra permit lets a loop blocked on resumeSignal go on and see recording false, so
        // stop also ends a paused recording.
        resumeSignal.release();
        // stop needs a prior start; before that, pauseHandler is null.
        pauseHandler.join();
    }

    public void pause() {
        paused.set(true);
    }

    public void resume() {
        // getAndSet releases at most one permit per pause, so repeated resume calls don't pile up
        // permits.
        if (paused.getAndSet(false)) {
            resumeSignal.release();
        }
    }
}
