package app.analytics.sink;

import tracking.RateSampler;
import tracking.SessionIdProvider;
import tracking.SinkConfig;

import recording.RecordWriter;

import checks.Preconditions;

import sync4.TaskListener;

import api.ApiClient;

import time.Clock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All lifecycle calls go straight to the delegate. The sampler and clock are stored here and not
 * passed on.
 */
class SamplingEventSink implements SinkVariant {
    private final RateSampler sampler;
    private final SessionIdProvider sessionIdProvider;
    private final TaskListener sink;
    private final ApiClient client;
    private final SinkConfig config;
    private final Clock clock;
    private final EventSink delegate;
    private final AtomicBoolean enabled;

    SamplingEventSink(
            RateSampler sampler,
            SessionIdProvider sessionIdProvider,
            TaskListener sink,
            ApiClient client,
            SinkConfig config,
            Clock clock,
            boolean enabled,
            EventSink delegate) {
        this.sampler = Preconditions.checkNotNull(sampler);
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.sink = Preconditions.checkNotNull(sink);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.clock = Preconditions.checkNotNull(clock);
        // This is its own AtomicBoolean. The delegate creates a separate one from the same initial
        // value.
        this.enabled = new AtomicBoolean(enabled);
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    SamplingEventSink(
            RateSampler sampler,
            SessionIdProvider sessionIdProvider,
            TaskListener sink,
            ApiClient client,
            SinkConfig config,
            Clock clock,
            RecordWriter pendingWriter,
            RecordWriter eventWriter,
            int batchSize,
            int speedBatchSize,
            boolean enabled) {
        // Builds an ImmediateEventSink over the same provider, listener, client and config. The
        // sampler and clock are not passed to it.
        this(
                sampler,
                sessionIdProvider,
                sink,
                client,
                config,
                clock,
                enabled,
                new ImmediateEventSink(
                        sessionIdProvider,
                        sink,
                        client,
                        config,
                        pendingWriter,
                        eventWriter,
                        batchSize,
                        speedBatchSize,
                        enabled)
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
