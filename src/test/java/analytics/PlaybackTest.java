/*
 * Robolectric tests that run RunnableTask with kinds 0 to 9 and check each kind's effect on its
 * target: metrics and state events reaching the metrics service, decoder and audio events reaching
 * the analytics collector, a typeface reaching a font callback, playlist loading and refresh, job
 * completion, and muxer sample queuing. Results land in the shared got list, which listeners,
 * proxies and callbacks append to.
 */
package analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.media.*;
import android.media.metrics.*;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import audio.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import holder.Ref;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Semaphore;
import kotlin.Pair;
import loader.*;
import muxing.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import player.*;
import playlist.PlaylistTracker;
import source.PeriodId;
import util.ValueConsumer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * JUnit makes a new instance per test, so every test starts with an empty list.
     */
    final List got = new ArrayList();

    /**
     * Runs the task synchronously on the calling thread, so effects not posted elsewhere are
     * visible right after.
     */
    static void run(int kind, Object target, Object payload) {
        new RunnableTask(kind, target, payload).run();
    }

    PlayerHolder holder() {
        PlayerHolder h = new PlayerHolder();
        h.player = new Player();
        // Every analytics event the collector dispatches is appended to got.
        ValueConsumer listener = got::add;
        h.player.analyticsCollector.listeners.add(listener);
        return h;
    }

    @Test
    public void metricsReachSession() {
        // The dynamic proxy records argument index 1 of every call on the service interface, which
        // here is the metrics or event object sent.
        IMediaMetricsManager service = (IMediaMetricsManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IMediaMetricsManager.class}, (p, m, a) -> got.add(a[1]));
        MetricsReporter reporter = new MetricsReporter(new MediaMetricsManager(service, 0));
        PlaybackMetrics metrics = new PlaybackMetrics.Builder().build();
        PlaybackStateEvent event = new PlaybackStateEvent.Builder().setState(PlaybackStateEvent.STATE_PLAYING).build();
        // Kind 0 reports playback metrics and kind 1 a playback state event; both must reach the
        // service in that order.
        run(0, reporter, metrics);
        run(1, reporter, event);
        assertEquals(List.of(metrics, event), got);
    }

    @Test
    public void decoderEventForReadingPeriod() {
        PlayerHolder h = holder();
        AnalyticsCollector c = h.player.analyticsCollector;
        // Sets the reading period so the decoder event is attributed to it.
        c.periods.reading = new PeriodId("p");
        run(2, new EventDispatcher(h, null), new DecoderStats());
        // The dispatched event has kind 19, and the collector's entry under key 1013 is a pair
        // whose first element is the reading period.
        assertEquals(19, ((ListenerEvent) got.get(0)).kind);
        assertSame(c.periods.reading, ((Pair) c.eventTimes.get(1013)).getFirst());
    }

    @Test
    public void audioEventPostedToCollector() {
        PlayerHolder h = holder();
        AudioEvent event = new AudioEvent();
        // The first dispatcher has no handler and the second posts to the main looper; neither run
        // puts anything in got straight away.
        run(3, new text.Joiner(new AudioRenderer(new EventDispatcher(h, null))), event);
        run(3, new text.Joiner(new AudioRenderer(new EventDispatcher(h, new Handler(Looper.getMainLooper())))), event);
        assertTrue(got.isEmpty());
        // After the looper idles exactly one event has arrived, so only one of the two runs
        // delivered to the collector.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(event), got);
    }

    @Test
    public void typefaceHandedOver() {
        // A lambda serves as the FontCallback; kind 4 hands it the typeface.
        fonts.FontCallback callback = got::add;
        run(4, callback, Typeface.DEFAULT);
        assertEquals(List.of(Typeface.DEFAULT), got);
    }

    @Test
    public void playlistLoadedAndRefreshed() throws Exception {
        File file = File.createTempFile("list", ".m3u8");
        // The file first holds "a" for the kind-7 load, then is rewritten to "b" so the kind-5
        // refresh can be seen to reread it.
        Files.writeString(file.toPath(), "a");
        PlaylistTracker tracker = new PlaylistTracker();
        run(7, tracker, Uri.fromFile(file));
        assertFalse(tracker.loadPending);
        assertEquals("a", tracker.playlist);
        Files.writeString(file.toPath(), "b");
        LoaderOwner owner = new LoaderOwner();
        owner.playlists.trackers.add(tracker);
        // LoadCallback reaches the owner through a Ref, and the tracker is registered with the
        // owner's playlists so the kind-5 load refreshes it.
        Ref host = new Ref();
        host.value = owner;
        run(5, new LoadCallback(host), new LoadTask(0));
        assertEquals("b", tracker.playlist);
    }

    @Test
    public void jobFinishedWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).get();
        // Kind 6 finishes the job without asking for a reschedule, as the shadow reports.
        run(6, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void samplesWaitForTrackAndStopAtRelease() throws Exception {
        File file = File.createTempFile("out", ".mp4");
        TrackWriter writer = new TrackWriter(new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4));
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // One sample of 3 bytes at offset 0, presentation time 0 and no flags.
        info.set(0, 3, 0, 0);
        Sample sample = new Sample(ByteBuffer.wrap(new byte[] {1, 2, 3}), info);
        Semaphore permit = new Semaphore(0);
        // Before any track is added, kind 8 queues the sample and kind 9 holds the permit, so
        // nothing is written and no permit is released.
        run(8, writer, sample);
        run(9, writer, permit);
        assertEquals(0, file.length());
        assertEquals(0, permit.availablePermits());
        // Adding the track flushes the queued 3 bytes to the file and releases the waiting permit.
        writer.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
        assertEquals(3, file.length());
        assertEquals(1, permit.availablePermits());
        writer.release();
        // After release, a kind-8 run leaves the queue empty.
        run(8, writer, sample);
        assertTrue(writer.queue.isEmpty());
    }
}
