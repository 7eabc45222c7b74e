/*
 * The factory uses this wrapper for every mode except DEBUG and NONE. It keeps the sampler,
 * counter, listener, executor, task factory and clock, and forwards stop, flush and start
 * unchanged to its delegate. The eleven-argument constructor creates that delegate as an
 * ImmediateEventSink. The delegate shares the same ImpressionsCounter and TaskListener instances,
 * so both objects see one set of pending counts.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionsObserver;
import io.split.android.client.service.impressions.ImpressionsCounter;
import io.split.android.client.service.impressions.ImpressionsTaskFactory;

import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

import com.google.common.base.Preconditions;

import sync4.TaskListener;

import io.split.android.client.service.executor.SplitTaskExecutor;

import io.split.android.client.telemetry.storage.TelemetryRuntimeProducer;

import java.util.concurrent.atomic.AtomicBoolean;

class SamplingEventSink implements SinkVariant {
    private final ImpressionsObserver sampler;
    private final ImpressionsCounter sessionIdProvider;
    private final TaskListener sink;
    private final SplitTaskExecutor client;
    private final ImpressionsTaskFactory config;
    private final TelemetryRuntimeProducer clock;
    private final EventSink delegate;
    private final AtomicBoolean enabled;

    SamplingEventSink(
            ImpressionsObserver sampler,
            ImpressionsCounter sessionIdProvider,
            TaskListener sink,
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            TelemetryRuntimeProducer clock,
            boolean enabled,
            EventSink delegate) {
        // Guava's checkNotNull rejects each null reference with NullPointerException, so wrong
        // wiring fails at construction.
        this.sampler = Preconditions.checkNotNull(sampler);
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.sink = Preconditions.checkNotNull(sink);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.clock = Preconditions.checkNotNull(clock);
        // This flag belongs only to the wrapper; the delegate builds its own AtomicBoolean from
        // the same boolean.
        this.enabled = new AtomicBoolean(enabled);
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    SamplingEventSink(
            ImpressionsObserver sampler,
            ImpressionsCounter sessionIdProvider,
            TaskListener sink,
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            TelemetryRuntimeProducer clock,
            RetryBackoffCounterTimer pendingWriter,
            RetryBackoffCounterTimer eventWriter,
            int batchSize,
            int speedBatchSize,
            boolean enabled) {
        // The two timers and both batch sizes are handed only to the delegate, whose parameter
        // list puts sessionIdProvider first.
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

    /**
     * Pure pass-through; this wrapper's enabled flag plays no part in the call.
     */
    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    /**
     * With an ImmediateEventSink delegate, a second start schedules new sessions and overwrites
     * its stored ids, so stop then cancels only the latest pair.
     */
    @Override
    public void start() {
        delegate.start();
    }
}
