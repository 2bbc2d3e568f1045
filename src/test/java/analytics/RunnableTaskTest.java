/*
 * Robolectric tests for RunnableTask kinds 10, 18 and 21 to 28 and its default branch, plus direct
 * checks of FrozenMultimap, Checks and MediaUtil. Each test builds a task from a kind, a target
 * and a payload, runs it synchronously and asserts what changed on the target or payload.
 */
package analytics;

import static org.junit.Assert.*;

import activity.BackDispatcher;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.fragment.app.O_2;
import collect.FrozenList;
import collect.FrozenMap;
import collect.FrozenMultimap;
import com.google.firebase.FirebaseApp;
import compress.CompressionResult;
import holder.Ref;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import registry.WorkRegistry;
import source.SourceEvents;
import tasks.TaskSource;
import tracks.TrackEvent;
import util.Checks;
import util.MediaUtil;
import util.ValueConsumer;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class RunnableTaskTest {
    @Test
    public void kind10CountsOffSurfaceOrFailsNamingIt() {
        // With an already completed future, kind 10 lowers the value read from DeferrableSurface.n
        // by one.
        DeferrableSurface done = new DeferrableSurface(CompletableFuture.completedFuture(null));
        int alive = DeferrableSurface.n.get();
        new RunnableTask(10, done, "s").run();
        assertEquals(alive - 1, DeferrableSurface.n.get());

        DeferrableSurface bad = new DeferrableSurface(CompletableFuture.failedFuture(new IOException()));
        bad.b = 2;
        // With a failed future, kind 10 throws IllegalArgumentException whose message includes the
        // surface's text with use_count 2 and whose cause is the ExecutionException.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new RunnableTask(10, bad, "at caller").run());
        assertTrue(e.getMessage().contains(bad + " [closed: false, use_count: 2]"));
        assertTrue(e.getCause() instanceof ExecutionException);
        // The payload string ends the second log line under the DeferrableSurface tag.
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").get(1).msg.endsWith("at caller"));
    }

    @Test
    public void kind18HandsBackDispatcherOnceCreated() {
        // Enables back-invoked callback dispatch so the activity exposes an
        // OnBackInvokedDispatcher.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        ActivityController<O_2> controller = Robolectric.buildActivity(O_2.class);
        int[] backs = {0};
        BackDispatcher early = new BackDispatcher(() -> backs[0]++);
        // Before setup the activity is not created, so kind 18 leaves the dispatcher unset for
        // now.
        new RunnableTask(18, controller.get(), early).run();
        assertNull(early.dispatcher);
        // Once the activity is created, the earlier BackDispatcher receives the activity's
        // dispatcher.
        O_2 host = controller.setup().get();
        assertSame(host.getOnBackInvokedDispatcher(), early.dispatcher);
        var window = host.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher();
        // The first back invocation reaches the first BackDispatcher and adds 1.
        window.getTopCallback().onBackInvoked();
        // Kind 18 on the created activity hands over at once, and the newer callback is on top, so
        // the next back adds 10 for a total of 11.
        new RunnableTask(18, host, new BackDispatcher(() -> backs[0] += 10)).run();
        window.getTopCallback().onBackInvoked();
        assertEquals(11, backs[0]);
    }

    @Test
    public void kinds21And22BindThenDispatchEntries() {
        List log = new ArrayList();
        // The array lets the entry's own callback read the entry's binding once it exists.
        WorkEntry[] e = new WorkEntry[1];
        WorkEntry entry = e[0] = new WorkEntry(() -> log.add(e[0].binding));
        WorkHandle handle = new WorkHandle();
        handle.state = WorkState.INACTIVE;
        WorkBinding binding = new WorkBinding(() -> log.add(entry.binding), handle, "k");
        // The first logged value is null and the second the binding, so one callback runs before
        // kind 21 stores the binding and one runs after.
        new RunnableTask(21, entry, binding).run();
        assertEquals(Arrays.asList(null, binding), log);

        WorkRegistry registry = new WorkRegistry();
        WorkEntry other = new WorkEntry(() -> log.add("other"));
        ((HashSet) registry.active).add(other);
        ((HashSet) registry.waiting).add(entry);
        HashMap byKey = (HashMap) registry.byKey;
        byKey.put("k", entry);
        log.clear();
        // Kind 22 on the waiting entry runs the entry's callback and then the other active
        // entry's, moves the entry into active and empties both waiting and the key map.
        new RunnableTask(22, registry, entry).run();
        assertEquals(List.of(binding, "other"), log);
        assertEquals(Set.of(entry, other), registry.active);
        assertTrue(((HashSet) registry.waiting).isEmpty() && byKey.isEmpty());
    }

    @Test
    public void kinds23And24HandOnTheValue() {
        Ref got = new Ref();
        // Kind 23 passes the payload to a ValueConsumer and kind 24 passes a TrackEvent to
        // SourceEvents.onTrack.
        new RunnableTask(23, (ValueConsumer) v -> got.value = v, "v").run();
        assertEquals("v", got.value);
        TrackEvent event = new TrackEvent();
        new RunnableTask(24, (SourceEvents) t -> got.value = t, event).run();
        assertSame(event, got.value);
    }

    @Test
    public void kinds25And26AnswerTheResult() {
        List<Object> got = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object v) {
                got.add(v);
            }

            public void error(String code, String message, Object details) {
                got.add(code + message + details);
            }
        };
        // Kind 25 answers error with code COMPRESSION_ERROR, the payload as message and null
        // details; kind 26 answers success with a map of the result's path and size, the size
        // widened to a long.
        new RunnableTask(25, result, "big").run();
        new RunnableTask(26, result, new CompressionResult("/out.mp4", 42)).run();
        assertEquals(List.of("COMPRESSION_ERRORbignull", Map.of("path", "/out.mp4", "size", 42L)), got);
    }

    @Test
    public void kinds27And28CompleteWithTheApp() {
        FirebaseApp app = FirebaseApp.initializeApp("main");
        TaskSource byName = new TaskSource(), missing = new TaskSource(), byApp = new TaskSource();
        // Kind 27 looks up the app named by the target and completes the payload source, failing
        // it with IllegalStateException when no app has that name; kind 28 completes with the app
        // given as target.
        new RunnableTask(27, "main", byName).run();
        new RunnableTask(27, "none", missing).run();
        new RunnableTask(28, app, byApp).run();
        assertSame(app, byName.result);
        assertTrue(missing.exception instanceof IllegalStateException);
        assertSame(app, byApp.result);
    }

    @Test
    public void otherKindsPostToJavaScriptChannel() {
        Ref got = new Ref();
        // A kind with no case of its own, here -1, posts the payload to the JavaScript channel's
        // callback.
        new RunnableTask(-1, new JavaScriptChannel("ch", v -> got.value = v), "hi").run();
        assertEquals("hi", got.value);
    }

    @Test
    public void frozenMultimapKeepsOrderAndAnswersEmptyWhenAbsent() {
        FrozenList cSeq = FrozenList.copyOf(List.of("1"));
        FrozenMultimap headers = new FrozenMultimap(FrozenMap.create(2, new Object[]{"CSeq", cSeq, "Public", cSeq}, null));
        List keys = new ArrayList();
        // Keys iterate in insertion order, and an absent key yields an empty list rather than
        // null.
        headers.map.keySet().cursor().forEachRemaining(keys::add);
        assertEquals(List.of("CSeq", "Public"), keys);
        assertSame(cSeq, headers.get("CSeq"));
        assertTrue(headers.get("Session").isEmpty());
    }

    @Test
    public void checksFailAndTimesConvertKeepingUnset() {
        assertThrows(IllegalArgumentException.class, () -> Checks.checkArgument(false));
        assertThrows(IllegalStateException.class, () -> Checks.checkState(false));
        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> Checks.require("bad", false)).getMessage());
        assertEquals(2000L, MediaUtil.convertTime(2));
        assertEquals(2L, MediaUtil.restoreTime(2000));
        // The literal equals MediaUtil.TIME_UNSET, which both conversions return unchanged.
        long unset = -9223372036854775807L;
        assertEquals(unset, MediaUtil.convertTime(unset));
        assertEquals(unset, MediaUtil.restoreTime(unset));
    }
}
