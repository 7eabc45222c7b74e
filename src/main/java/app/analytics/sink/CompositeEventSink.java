package app.analytics.sink;

import tracking.SinkConfig;

import recording.RecordWriter;

import checks.Preconditions;

import sync4.TaskListener;

import api.ApiClient;

import time.Clock;

/**
 * Forwards start, flush and stop to the delegate. setEnabled keeps the interface's no-op.
 */
class CompositeEventSink implements SinkVariant {
    private final EventSink delegate;
    private final TaskListener storage;
    private final ApiClient client;
    private final SinkConfig config;
    private final Clock clock;

    CompositeEventSink(
            TaskListener storage,
            ApiClient client,
            SinkConfig config,
            Clock clock,
            EventSink delegate
    ) {
        // Every dependency, including the delegate, goes through checkNotNull.
        this.storage = Preconditions.checkNotNull(storage);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.clock = Preconditions.checkNotNull(clock);
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    CompositeEventSink(
            TaskListener storage,
            ApiClient client,
            SinkConfig config,
            Clock clock,
            RecordWriter pendingWriter,
            int batchSize
    ) {
        // Wraps a SingleSessionEventSink built on the same storage, client and config. The clock
        // is not passed to it.
        this(
                storage,
                client,
                config,
                clock,
                new SingleSessionEventSink(
                        storage,
                        client,
                        config,
                        pendingWriter,
                        batchSize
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
