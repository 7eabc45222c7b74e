package app.analytics.sink;

import tracking.SessionIdProvider;
import tracking.SinkConfig;

import keys.KeyProvider;

import recording.RecordWriter;

import checks.Preconditions;

import api.ApiClient;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards start, flush and stop to the delegate. Its own client, config, providers and flag are
 * only stored.
 */
class GatedEventSink implements EventSink {
    private final EventSink delegate;

    private final ApiClient client;
    private final SinkConfig config;
    private final SessionIdProvider sessionIdProvider;
    private final KeyProvider keyProvider;
    private final AtomicBoolean enabled;

    GatedEventSink(
            ApiClient client,
            SinkConfig config,
            SessionIdProvider sessionIdProvider,
            KeyProvider keyProvider,
            boolean enabled,
            EventSink delegate
    ) {
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.keyProvider = Preconditions.checkNotNull(keyProvider);
        // This is its own AtomicBoolean. The delegate builds a separate one, so the two flags are
        // independent after construction.
        this.enabled = new AtomicBoolean(enabled);
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    GatedEventSink(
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
        // Builds a BatchedEventSink that shares this sink's client, config and providers and
        // starts with the same enabled value.
        this(
                client,
                config,
                sessionIdProvider,
                keyProvider,
                enabled,
                new BatchedEventSink(
                        client,
                        config,
                        sessionIdProvider,
                        keyProvider,
                        eventWriter,
                        speedWriter,
                        eventBatchSize,
                        speedBatchSize,
                        enabled
                )
        );
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void start() {
        delegate.start();
    }
}
