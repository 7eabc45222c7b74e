/*
 * Checks GatedEventSink's start and stop against a recording executor and task factory. Start must
 * schedule two periodic sessions with the given periods, and stop must end both. Stop must also
 * hand the pending impression counts over to be saved only when tracking is enabled. Both enabled
 * values run in one test, each with fresh fakes.
 */
package app.analytics.sink;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.split.android.client.service.executor.SplitTask;
import io.split.android.client.service.executor.SplitTaskBatchItem;
import io.split.android.client.service.executor.SplitTaskExecutionListener;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.impressions.ImpressionManagerRetryTimerProviderImpl;
import io.split.android.client.service.impressions.ImpressionsCountPerFeature;
import io.split.android.client.service.impressions.ImpressionsCountRecorderTask;
import io.split.android.client.service.impressions.ImpressionsCounter;
import io.split.android.client.service.impressions.ImpressionsRecorderTask;
import io.split.android.client.service.impressions.ImpressionsTaskFactory;
import io.split.android.client.service.impressions.SaveImpressionsCountTask;
import io.split.android.client.service.impressions.unique.SaveUniqueImpressionsTask;
import io.split.android.client.service.impressions.unique.UniqueKeysRecorderTask;
import io.split.android.client.service.impressions.unique.UniqueKeysTrackerImpl;

/**
 * Robolectric supplies the Android classes the sink and its timers touch.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpressionCountSinkTest {

    /** Records what the sink asks of the task executor. */
    private static final class RecordingExecutor implements SplitTaskExecutor {
        /**
         * Periods are kept in scheduling order, the stopped task ids in stopping order, and
         * submitted counts submit calls.
         */
        final List<Long> periods = new ArrayList<>();
        final List<String> stopped = new ArrayList<>();
        int submitted;

        @Override
        public String schedule(SplitTask task, long initialDelay, long period, SplitTaskExecutionListener listener) {
            periods.add(period);
            // Ids come from the call count, so the first periodic schedule gets "session-1" and
            // the second "session-2"; the test expects stop to cancel exactly these.
            return "session-" + periods.size();
        }

        @Override
        public String schedule(SplitTask task, long delay, SplitTaskExecutionListener listener) {
            // One-shot schedules are neither recorded nor given a distinct id, so only periodic
            // schedules show up in periods.
            return "once";
        }

        @Override
        public void submit(SplitTask task, SplitTaskExecutionListener listener) {
            // Submitted tasks are only counted, never run, so the null tasks the factory returns
            // are never executed.
            submitted++;
        }

        @Override
        public void executeSerially(List<SplitTaskBatchItem> tasks) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void stopTask(String taskId) {
            stopped.add(taskId);
        }

        @Override
        public void stop() {
        }

        @Override
        public void submitOnMainThread(SplitTask task) {
        }
    }

    /** Keeps the counts handed over to be saved; the tasks themselves are not needed here. */
    private static final class RecordingTaskFactory implements ImpressionsTaskFactory {
        final List<List<ImpressionsCountPerFeature>> savedCounts = new ArrayList<>();

        @Override
        public SaveImpressionsCountTask createSaveImpressionsCountTask(List<ImpressionsCountPerFeature> counts) {
            // The counts are copied, so later changes to the caller's list cannot alter what was
            // recorded.
            savedCounts.add(new ArrayList<>(counts));
            return null;
        }

        @Override
        public ImpressionsRecorderTask createImpressionsRecorderTask() {
            return null;
        }

        @Override
        public ImpressionsCountRecorderTask createImpressionsCountRecorderTask() {
            return null;
        }

        @Override
        public SaveUniqueImpressionsTask createSaveUniqueImpressionsTask(Map<String, Set<String>> keys) {
            return null;
        }

        @Override
        public UniqueKeysRecorderTask createUniqueImpressionsRecorderTask() {
            return null;
        }
    }

    @Test
    public void stopSendsPendingCountsOnlyWhileTrackingIsEnabledAndEndsBothSessions() {
        // Each pass builds new fakes and a new counter, so the enabled pass's submissions cannot
        // leak into the disabled pass.
        for (boolean enabled : new boolean[]{true, false}) {
            RecordingExecutor executor = new RecordingExecutor();
            RecordingTaskFactory factory = new RecordingTaskFactory();
            ImpressionsCounter counter = new ImpressionsCounter();
            // Three impressions of one feature are pending before start; the enabled pass expects
            // exactly that count to be saved.
            counter.inc("new_sftp", System.currentTimeMillis(), 3);
            ImpressionManagerRetryTimerProviderImpl timers = new ImpressionManagerRetryTimerProviderImpl(executor);
            // 30 and 60 are the two periods the executor must see, in that order; the last
            // argument switches tracking on or off.
            GatedEventSink sink = new GatedEventSink(executor, factory, counter, new UniqueKeysTrackerImpl(),
                    timers.getImpressionsCountTimer(), timers.getUniqueKeysTimer(), 30, 60, enabled);

            sink.start();
            sink.stop();

            // Both sessions are scheduled and then stopped whatever the enabled flag is.
            assertEquals(Arrays.asList(30L, 60L), executor.periods);
            assertEquals(Arrays.asList("session-1", "session-2"), executor.stopped);
            // Two submissions are expected when enabled and none when disabled; the single saved
            // batch holds the counter's 3.
            assertEquals(enabled ? 2 : 0, executor.submitted);
            assertEquals(enabled ? 1 : 0, factory.savedCounts.size());
            if (enabled) {
                assertEquals(3, factory.savedCounts.get(0).get(0).count);
            }
        }
    }
}
