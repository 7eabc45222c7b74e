/*
 * Combines a recorder pipeline, whose results go to the TaskListener, with a counts pipeline fed
 * by sessionIdProvider. start stores one id per scheduled task. stop submits the popped counts
 * while enabled and then cancels both ids, and flush restarts both retry timers with newly created
 * tasks. stop drains only the counts; the recorder pipeline has no save step there.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionsCounter;
import io.split.android.client.service.impressions.ImpressionsTaskFactory;

import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

import com.google.common.base.Preconditions;

import sync4.TaskListener;

import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.executor.SplitTaskSerialWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opens a main session under config.createImpressionsRecorderTask(), fed by the task listener, plus a second session
 * under the session key.
 */
public class ImmediateEventSink implements EventSink {
    private final TaskListener sink;
    private final SplitTaskExecutor client;
    private final ImpressionsTaskFactory config;
    /**
     * pendingWriter retries the recorder task and eventWriter the counts task; the factory passes
     * the impressions timer and the impressions count timer.
     */
    private final RetryBackoffCounterTimer pendingWriter;
    private final RetryBackoffCounterTimer eventWriter;
    private final int batchSize;
    private final int speedBatchSize;
    private final ImpressionsCounter sessionIdProvider;
    private String sessionId;
    private String speedSessionId;
    private final AtomicBoolean enabled;

    ImmediateEventSink(
            ImpressionsCounter sessionIdProvider,
            TaskListener sink,
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            RetryBackoffCounterTimer pendingWriter,
            RetryBackoffCounterTimer eventWriter,
            int batchSize,
            int speedBatchSize,
            boolean enabled
    ) {
        // Parameter order differs from field order: sessionIdProvider comes first, ahead of the
        // TaskListener.
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.sink = Preconditions.checkNotNull(sink);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.pendingWriter = Preconditions.checkNotNull(pendingWriter);
        this.eventWriter = Preconditions.checkNotNull(eventWriter);
        this.batchSize = batchSize;
        this.speedBatchSize = speedBatchSize;
        this.enabled = new AtomicBoolean(enabled);
    }

    private void writePending() {
        pendingWriter.setTask(config.createImpressionsRecorderTask(), sink);
        pendingWriter.start();
    }

    private void writeEvents() {
        // The counts are popped when flush runs, and the wrapper places the save task ahead of the
        // count recorder task.
        eventWriter.setTask(new SplitTaskSerialWrapper(config.createSaveImpressionsCountTask(sessionIdProvider.popAll()), config.createImpressionsCountRecorderTask()));
        eventWriter.start();
    }

    private void sendPending() {
        if (enabled.get()) {
            // When disabled, popAll is skipped entirely, which leaves the counts in
            // sessionIdProvider.
            client.submit(config.createSaveImpressionsCountTask(sessionIdProvider.popAll()), null);
        }
    }

    private void openSession() {
        // Only this session reports to the TaskListener; the counts session below passes null.
        sessionId = client.schedule(config.createImpressionsRecorderTask(), 0L, batchSize, sink);
    }

    private void openSpeedSession() {
        speedSessionId = client.schedule(config.createImpressionsCountRecorderTask(), 0L, speedBatchSize, null);
    }

    @Override
    public void stop() {
        sendPending();
        // If start never ran, both ids are still null here.
        client.stopTask(sessionId);
        client.stopTask(speedSessionId);
    }

    @Override
    public void flush() {
        writePending();
        writeEvents();
    }

    @Override
    public void start() {
        openSession();
        openSpeedSession();
    }
}
