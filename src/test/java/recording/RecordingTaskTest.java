/*
 * Robolectric tests for RecordingTask, driven by a ShadowAudioRecord source whose every read
 * yields four bytes of 7 after a 1 ms sleep. One sink collects everything sent on the state and
 * audio streams into heard, so each test checks the order of state codes, audio chunks and error
 * entries after idling the main looper.
 */
package recording;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.RunnableTask;
import android.os.Looper;
import io.flutter.plugin.common.EventChannel;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mic.MicConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import streams.RecorderEvents;

@RunWith(RobolectricTestRunner.class)
public class RecordingTaskTest {
    final List heard = new ArrayList();
    /**
     * error adds the code and message as two entries so tests can check both.
     */
    final EventChannel.EventSink sink = new EventChannel.EventSink() {
        public void success(Object event) {
            heard.add(event);
        }

        public void error(String code, String message, Object details) {
            heard.add(code);
            heard.add(message);
        }
    };
    final RecorderEvents events = new RecorderEvents();

    // The microphone gives 4 bytes of 7 every millisecond.
    RecordingTask task(String path) {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + 4, (byte) 7);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
                return 4;
            }
        });
        // Only the state stream is listened to here; streamsChunksToListenerOnly also subscribes
        // the audio stream.
        events.states.onListen(null, sink);
        return new RecordingTask(new MicConfig(path, 16000, 1), events);
    }

    static void idle() {
        // State and chunk events are posted to the main looper, so they appear in heard only after
        // it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsToFile() throws Exception {
        File file = File.createTempFile("mic", ".pcm");
        RecordingTask task = task(file.getPath());
        task.start();
        // About 50 ms of recording; the states heard are 1 on start and 2 on stop, and the file
        // holds whole 4-byte reads.
        Thread.sleep(50);
        task.stop();
        idle();
        assertEquals(Arrays.asList(1, 2), heard);
        assertFalse(task.isRecording());
        assertTrue(file.length() > 0 && file.length() % 4 == 0);
    }

    @Test
    public void pausesAndResumes() throws Exception {
        File file = File.createTempFile("mic", ".pcm");
        RecordingTask task = task(file.getPath());
        task.start();
        task.pause();
        // State 0 may arrive later, so the loop keeps idling the looper until it does.
        while (!heard.contains(0)) {
            Thread.sleep(5);
            idle();
        }
        // While paused, the file length must stay the same over 50 ms.
        long length = file.length();
        Thread.sleep(50);
        assertEquals(length, file.length());
        task.resume();
        Thread.sleep(50);
        task.stop();
        idle();
        assertTrue(file.length() > length);
        // State codes arrive in the order start 1, pause 0, stop 2, and resuming grew the file.
        assertEquals(Arrays.asList(1, 0, 2), heard);
    }

    @Test
    public void streamsChunksToListenerOnly() throws Exception {
        // With a null path the chunks go only to the audio listener; heard.get(1) is the first
        // chunk, after state 1.
        RecordingTask task = task(null);
        events.audio.onListen(null, sink);
        task.start();
        Thread.sleep(50);
        task.stop();
        idle();
        assertTrue(heard.size() > 3);
        assertArrayEquals(new byte[] {7, 7, 7, 7}, (byte[]) heard.get(1));
        heard.clear();
        // After onCancel the audio sink is null, so a kind-15 task with audio bytes delivers
        // nothing.
        events.audio.onCancel(null);
        new RunnableTask(15, events.audio, new byte[4]).run();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void reportsFailureAsError() throws Exception {
        // An unwritable path yields an error with code "-1" and a message naming the file,
        // followed by state 2.
        RecordingTask task = task("/no/such/dir/a.pcm");
        task.start();
        task.stop();
        idle();
        assertEquals("-1", heard.get(0));
        assertTrue(((String) heard.get(1)).contains("a.pcm"));
        assertEquals(2, heard.get(2));
    }
}
