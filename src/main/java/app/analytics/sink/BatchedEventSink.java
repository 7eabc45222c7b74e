/*
 * Runs two parallel pipelines over one executor: one for the counts held by sessionIdProvider and
 * one for the keys held by keyProvider. start schedules a recorder task for each and keeps the
 * returned ids. stop first submits save tasks carrying whatever popAll returns, only while
 * enabled, and then cancels both scheduled tasks by those ids. flush gives each writer a
 * save-then-record task and starts it. The two id fields are the only state that changes, and both
 * are null until start has run.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionsCounter;
import io.split.android.client.service.impressions.ImpressionsTaskFactory;

import io.split.android.client.service.impressions.unique.UniqueKeysTracker;

import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

import com.google.common.base.Preconditions;

import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.executor.SplitTaskSerialWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public class BatchedEventSink implements EventSink {

    private final SplitTaskExecutor client;
    private final ImpressionsTaskFactory config;
    private final ImpressionsCounter sessionIdProvider;
    private final UniqueKeysTracker keyProvider;
    /**
     * eventWriter carries the counts pipeline and speedWriter the keys pipeline; the factory
     * passes the impressions count timer and the unique keys timer, in that order.
     */
    private final RetryBackoffCounterTimer eventWriter;
    private final RetryBackoffCounterTimer speedWriter;
    private final int eventBatchSize;
    private final int speedBatchSize;
    private String eventSessionId;
    private String speedSessionId;
    private final AtomicBoolean enabled;

    BatchedEventSink(
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            ImpressionsCounter sessionIdProvider,
            UniqueKeysTracker keyProvider,
            RetryBackoffCounterTimer eventWriter,
            RetryBackoffCounterTimer speedWriter,
            int eventBatchSize,
            int speedBatchSize,
            boolean enabled
    ) {
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.keyProvider = Preconditions.checkNotNull(keyProvider);
        this.eventWriter = Preconditions.checkNotNull(eventWriter);
        this.speedWriter = Preconditions.checkNotNull(speedWriter);
        this.eventBatchSize = eventBatchSize;
        this.speedBatchSize = speedBatchSize;
        // This object has its own AtomicBoolean built from the argument, so it is not shared with
        // a wrapper that was given the same boolean.
        this.enabled = new AtomicBoolean(enabled);
    }

    private void writeEvents() {
        // popAll is evaluated when flush runs, so the save task carries the counts taken at that
        // moment; the wrapper puts the save task ahead of the recorder task.
        eventWriter.setTask(new SplitTaskSerialWrapper(config.createSaveImpressionsCountTask(sessionIdProvider.popAll()), config.createImpressionsCountRecorderTask()));
        eventWriter.start();
    }

    private void writeSpeed() {
        speedWriter.setTask(new SplitTaskSerialWrapper(config.createSaveUniqueImpressionsTask(keyProvider.popAll()), config.createUniqueImpressionsRecorderTask()));
        speedWriter.start();
    }


    private void sendEventPending() {
        if (enabled.get()) {
            // When disabled, popAll is not called at all, so the counts stay in sessionIdProvider.
            client.submit(config.createSaveImpressionsCountTask(sessionIdProvider.popAll()), null);
        }

    }

    private void sendSpeedPending() {
        if (enabled.get()) {
            client.submit(config.createSaveUniqueImpressionsTask(keyProvider.popAll()), null);
        }
    }

    private void openEventSession() {
        eventSessionId = client.schedule(config.createImpressionsCountRecorderTask(), 0L, eventBatchSize, null);
    }

    private void openSpeedSession() {
        speedSessionId = client.schedule(config.createUniqueImpressionsRecorderTask(), 0L, speedBatchSize, null);
    }

    @Override
    public void stop() {
        // Pending data is handed to the executor before the scheduled tasks are cancelled.
        sendEventPending();
        sendSpeedPending();
        client.stopTask(eventSessionId);
        client.stopTask(speedSessionId);
    }

    @Override
    public void flush() {
        writeEvents();
        writeSpeed();
    }

    @Override
    public void start() {
        openEventSession();
        openSpeedSession();
    }
}
