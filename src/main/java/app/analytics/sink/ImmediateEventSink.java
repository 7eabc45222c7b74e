package app.analytics.sink;

import tracking.SessionIdProvider;
import tracking.SinkConfig;

import recording.RecordWriter;

import checks.Preconditions;

import sync4.TaskListener;

import api.ApiClient;
import api.EventRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opens a main session under config.getKey(), fed by the task listener, plus a second session
 * under the session key.
 */
public class ImmediateEventSink implements EventSink {
    private final TaskListener sink;
    private final ApiClient client;
    private final SinkConfig config;
    private final RecordWriter pendingWriter;
    private final RecordWriter eventWriter;
    private final int batchSize;
    private final int speedBatchSize;
    private final SessionIdProvider sessionIdProvider;
    private String sessionId;
    private String speedSessionId;
    private final AtomicBoolean enabled;

    ImmediateEventSink(
            SessionIdProvider sessionIdProvider,
            TaskListener sink,
            ApiClient client,
            SinkConfig config,
            RecordWriter pendingWriter,
            RecordWriter eventWriter,
            int batchSize,
            int speedBatchSize,
            boolean enabled
    ) {
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.sink = Preconditions.checkNotNull(sink);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.pendingWriter = Preconditions.checkNotNull(pendingWriter);
        this.eventWriter = Preconditions.checkNotNull(eventWriter);
        this.batchSize = batchSize;
        this.speedBatchSize = speedBatchSize;
        // Gates only the send in stop(). Writes and session calls run regardless.
        this.enabled = new AtomicBoolean(enabled);
    }

    private void writePending() {
        pendingWriter.write(config.getKey(), sink);
        pendingWriter.flush();
    }

    private void writeEvents() {
        // The event key is derived from the session id at each call.
        eventWriter.add(new EventRecord(config.getEventKey(sessionIdProvider.getSessionId()), config.getSessionKey()));
        eventWriter.flush();
    }

    private void sendPending() {
        if (enabled.get()) {
            client.sendPending(config.getEventKey(sessionIdProvider.getSessionId()), null);
        }
    }

    private void openSession() {
        // Only this session gets the task listener. The second session is opened with null.
        sessionId = client.openSession(config.getKey(), 0L, batchSize, sink);
    }

    private void openSpeedSession() {
        speedSessionId = client.openSession(config.getSessionKey(), 0L, speedBatchSize, null);
    }

    /**
     * Pending events are sent before both sessions close.
     */
    @Override
    public void stop() {
        sendPending();
        client.closeSession(sessionId);
        client.closeSession(speedSessionId);
    }

    @Override
    public void flush() {
        // Writes pending records first, then the event record.
        writePending();
        writeEvents();
    }

    @Override
    public void start() {
        openSession();
        openSpeedSession();
    }
}
