/*
 * Drives one recorder task. start schedules it with the TaskListener and stores the returned id,
 * and stop cancels that id. flush gives the retry timer a newly created recorder task and starts
 * it. stop has no drain step, and sessionId is null until start runs.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionsTaskFactory;

import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

import com.google.common.base.Preconditions;

import sync4.TaskListener;

import io.split.android.client.service.executor.SplitTaskExecutor;

/**
 * Uses one session under config.createImpressionsRecorderTask(). flush writes pending records through the writer.
 */
public class SingleSessionEventSink implements EventSink {

    private final SplitTaskExecutor client;
    private final TaskListener sink;
    private final ImpressionsTaskFactory config;
    private final RetryBackoffCounterTimer listener;
    private final int batchSize;
    private String sessionId;

    SingleSessionEventSink(
            TaskListener sink,
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            RetryBackoffCounterTimer listener,
            int batchSize
    ) {
        this.sink = Preconditions.checkNotNull(sink);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        // The timer is the one reference that is not null-checked, and flush dereferences it, so
        // it has to be non-null by the time flush is called.
        this.listener = listener;
        this.batchSize = batchSize;

    }

    private void sendPending() {

        // Every flush creates a new recorder task rather than reusing the scheduled one.
        listener.setTask(config.createImpressionsRecorderTask(), sink);
        listener.start();
    }


    private void openSession() {

        sessionId = client.schedule(config.createImpressionsRecorderTask(), 0L, batchSize, sink);
    }

    @Override
    public void stop() {
        client.stopTask(sessionId);
    }

    @Override
    public void flush() {
        sendPending();
    }

    @Override
    public void start() {
        openSession();
    }
}
