/*
 * Robolectric tests drive an ExportPipeline through RunnableTask kind 13 and an ExportController,
 * then check the stage, composition and shared ExportState it leaves. The run helper refills
 * settings, stage, composition and state before every task run, so a test presets only the
 * pipeline fields it checks. Because pipeline and state are instance fields, run can be called
 * repeatedly to step one pipeline through successive stages. Two more tests cover task kinds 11
 * and 12.
 */
package transform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.RunnableTask;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.impl.X_2;
import collect.FrozenList;
import collect.FrozenListBuilder;
import dispatch.Dispatcher;
import export.ExportSettings;
import holder.Ref;
import java.util.Arrays;
import java.util.Collections;
import labels.LabelPair;
import media.ClipRangeBuilder;
import media.MediaEntryBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.HandlerWrapper;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    final ExportPipeline pipeline = new ExportPipeline();
    final ExportState state = new ExportState();

    /**
     * Only the start is scaled by 1000. For example, item(1500, 4000, 0) stores start 1,500,000,
     * end 4000 and offset 0, yet stage 1 is expected to leave the first start at 1500.
     */
    static EditItem item(long startMs, long endMs, long offset) {
        MediaEntryBuilder media = new MediaEntryBuilder();
        media.clipping = new ClipRangeBuilder();
        media.clipping.start = startMs * 1000;
        media.clipping.end = endMs;
        media.clipping.offset = offset;
        return new EditItem(media.build(), false);
    }

    static EditList composition(EditItem... items) {
        // Builds exactly one EditSequence, whose items are wrapped in X_2; first() depends on that
        // layout.
        return new EditList(FrozenList.copyOf(Collections.singletonList(new EditSequence(new X_2(Arrays.asList(items))))));
    }

    /**
     * Settings are replaced on every call, so nothing from an earlier run's settings carries over.
     */
    void run(int stage, EditList composition) {
        pipeline.settings = new ExportSettings();
        // Set here so stage 1 can show that the controller's LabelPair("new", null) changes
        // primary but leaves secondary as "old".
        pipeline.settings.secondary = "old";
        pipeline.stage = stage;
        pipeline.composition = composition;
        pipeline.exportState = state;
        PipelineRef ref = new PipelineRef();
        ref.pipeline = pipeline;
        // The single session "s" is expected to end up, as built, in settings.builder.
        FrozenListBuilder sessions = new FrozenListBuilder(1);
        sessions.add("s");
        // Kind 13 routes the task to the ExportController holding the pipeline through a
        // PipelineRef.
        new RunnableTask(13, new ExportController(new LabelPair("new", null), ref), sessions).run();
    }

    static EditItem first(EditList composition) {
        return (EditItem) ((EditSequence) composition.sequences.get(0)).items.get(0);
    }

    @Test
    public void stage1RebuildsAndStarts() {
        // Presets show that stage 1 keeps the output but resets startMs from 9 to 0.
        pipeline.output = "out";
        pipeline.startMs = 9;
        run(1, composition(item(1500, 4000, 0), item(0, 100, 0)));
        assertEquals(2, pipeline.stage);
        assertEquals(2, state.status);
        assertEquals(0, pipeline.startMs);
        assertEquals("out", pipeline.output);
        assertNull(pipeline.result);
        // The two items are also expected to be flagged edited, although item() builds them with
        // false.
        assertEquals(1500, first(pipeline.composition).media.clipping.start);
        for (Object item : ((EditSequence) pipeline.composition.sequences.get(0)).items) {
            assertTrue(((EditItem) item).edited);
        }
        assertEquals(Arrays.asList("s"), ((FrozenListBuilder) pipeline.settings.builder).build());
        assertEquals("new", pipeline.settings.primary);
        assertEquals("old", pipeline.settings.secondary);
    }

    @Test
    public void stage5TrimsFromSeekPosition() {
        pipeline.seekPosition = new SeekPosition();
        pipeline.seekPosition.positionMs = 5000;
        // The item has start 0, end 9000 and offset 2000.
        run(5, composition(item(0, 9000, 2000)));
        assertEquals(6, pipeline.stage);
        assertEquals(2, state.status);
        // The expected value is 3000, the seek position of 5000 minus the offset of 2000, while
        // the clip start moves to 5000.
        assertEquals(3000, pipeline.startMs);
        assertEquals(5000, first(pipeline.composition).media.clipping.start);
        assertEquals(9000, first(pipeline.composition).media.clipping.end);
    }

    @Test
    public void stage6Finishes() {
        pipeline.seekPosition = new SeekPosition();
        EditList composition = composition(item(0, 1, 0));
        run(6, composition);
        // Finishing is expected to clear the seek position, set mode 1, return the same
        // composition and set status 3.
        assertNull(pipeline.seekPosition);
        assertEquals(1, pipeline.settings.mode);
        assertSame(composition, pipeline.result);
        assertEquals(3, state.status);
    }

    @Test
    public void stages2And3MoveOnThenDefaultFinishes() {
        EditList composition = composition(item(0, 1, 0));
        run(2, composition);
        assertEquals(3, pipeline.stage);
        // Stage 2 clears exportState. The next run call puts it back, which is why the default
        // stage can still set status 3.
        assertNull(pipeline.exportState);
        assertNull(pipeline.result);
        run(pipeline.stage, composition);
        assertEquals(4, pipeline.stage);
        assertNull(pipeline.result);
        // At stage 4, with no dedicated case, the pipeline finishes like stage 6.
        run(pipeline.stage, composition);
        assertSame(composition, pipeline.result);
        assertEquals(3, state.status);
    }

    @Test
    public void emptyCompositionAndSecondStartFail() {
        try {
            // An empty sequence list must be rejected before anything starts.
            run(1, new EditList(FrozenList.copyOf(Collections.emptyList())));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A status of 2 marks an export as already started, so a second start must throw
        // IllegalStateException.
        state.status = 2;
        try {
            run(1, composition(item(0, 1, 0)));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void kind11DeliversSession() {
        Ref delivered = new Ref();
        SessionInfo session = new SessionInfo();
        Dispatcher dispatcher = new Dispatcher(new HandlerWrapper(new Handler(Looper.getMainLooper())), v -> delivered.value = v);
        new RunnableTask(11, dispatcher, session).run();
        // Delivery goes through a main-looper Handler, so the looper must be idled before
        // checking. Without this, delivered.value would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(session, delivered.value);
    }

    @Test
    public void kind12HandsBitmapToSink() {
        Ref got = new Ref();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The sink runs synchronously within run(), so no looper idling is needed here.
        new RunnableTask(12, (BitmapSink) b -> got.value = b, bitmap).run();
        assertSame(bitmap, got.value);
    }
}
