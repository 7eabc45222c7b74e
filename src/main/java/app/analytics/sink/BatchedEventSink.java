package app.analytics.sink;

import tracking.SessionIdProvider;
import tracking.SinkConfig;

import keys.KeyProvider;

import recording.RecordWriter;

import checks.Preconditions;

import api.ApiClient;
import api.EventRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles two independent streams, events and speed. Each has its own writer, batch size and
 * session.
 */
public class BatchedEventSink implements EventSink {

    private final ApiClient client;
    private final SinkConfig config;
    private final SessionIdProvider sessionIdProvider;
    private final KeyProvider keyProvider;
    private final RecordWriter eventWriter;
    private final RecordWriter speedWriter;
    private final int eventBatchSize;
    private final int speedBatchSize;
    private String eventSessionId;
    private String speedSessionId;
    /**
     * The flag only gates the sends in stop(). Writes in flush, session opening and closing run
     * regardless. setEnabled is not overridden, so the value fixed at construction holds.
     */
    private final AtomicBoolean enabled;

    BatchedEventSink(
            ApiClient client,
            SinkConfig config,
            SessionIdProvider sessionIdProvider,
            KeyProvider keyProvider,
            RecordWriter eventWriter,
            RecordWriter speedWriter,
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
        this.enabled = new AtomicBoolean(enabled);
    }

    private void writeEvents() {
        // The event key is derived from the session id at each call, so records follow a change of
        // session id.
        eventWriter.add(new EventRecord(config.getEventKey(sessionIdProvider.getSessionId()), config.getSessionKey()));
        eventWriter.flush();
    }

    private void writeSpeed() {
        speedWriter.add(new EventRecord(config.getSpeedKey(keyProvider.getKey()), config.getSpeedSessionKey()));
        speedWriter.flush();
    }


    private void sendEventPending() {
        if (enabled.get()) {
            client.sendPending(config.getEventKey(sessionIdProvider.getSessionId()), null);
        }

    }

    private void sendSpeedPending() {
        if (enabled.get()) {
            client.sendPending(config.getSpeedKey(keyProvider.getKey()), null);
        }
    }

    private void openEventSession() {
        eventSessionId = client.openSession(config.getSessionKey(), 0L, eventBatchSize, null);
    }

    private void openSpeedSession() {
        speedSessionId = client.openSession(config.getSpeedSessionKey(), 0L, speedBatchSize, null);
    }

    /**
     * Pending data is sent before the sessions close. Both ids are null if start was never called.
     */
    @Override
    public void stop() {
        sendEventPending();
        sendSpeedPending();
        client.closeSession(eventSessionId);
        client.closeSession(speedSessionId);
    }

    @Override
    public void flush() {
        writeEvents();
        writeSpeed();
    }

    @Override
    public void start() {
        // Opens the event session first, then the speed session.
        openEventSession();
        openSpeedSession();
    }
}
