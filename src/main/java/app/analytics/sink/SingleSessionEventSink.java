package app.analytics.sink;

import tracking.SinkConfig;

import recording.RecordWriter;

import checks.Preconditions;

import sync4.TaskListener;

import api.ApiClient;

/**
 * Uses one session under config.getKey(). flush writes pending records through the writer.
 */
public class SingleSessionEventSink implements EventSink {

    private final ApiClient client;
    private final TaskListener sink;
    private final SinkConfig config;
    private final RecordWriter listener;
    private final int batchSize;
    private String sessionId;

    SingleSessionEventSink(
            TaskListener sink,
            ApiClient client,
            SinkConfig config,
            RecordWriter listener,
            int batchSize
    ) {
        this.sink = Preconditions.checkNotNull(sink);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.listener = listener;
        this.batchSize = batchSize;

    }

    private void sendPending() {

        // Writes, then flushes, so the records leave the writer within this call.
        listener.write(config.getKey(), sink);
        listener.flush();
    }


    private void openSession() {

        // Opens at offset 0. sessionId is set only here, so calling stop before start passes null
        // to closeSession.
        sessionId = client.openSession(config.getKey(), 0L, batchSize, sink);
    }

    @Override
    public void stop() {
        client.closeSession(sessionId);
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
