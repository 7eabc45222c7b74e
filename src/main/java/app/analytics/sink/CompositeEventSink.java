/*
 * Forwards stop, flush and start unchanged to a single EventSink delegate and adds no behaviour of
 * its own around those calls. The second constructor is the one the factory uses for DEBUG mode.
 * It builds a SingleSessionEventSink from the same storage listener, executor and task factory,
 * plus the retry timer and batch size, which are not kept on this object.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionsTaskFactory;

import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

import com.google.common.base.Preconditions;

import sync4.TaskListener;

import io.split.android.client.service.executor.SplitTaskExecutor;

import io.split.android.client.telemetry.storage.TelemetryRuntimeProducer;

class CompositeEventSink implements SinkVariant {
    private final EventSink delegate;
    private final TaskListener storage;
    private final SplitTaskExecutor client;
    private final ImpressionsTaskFactory config;
    private final TelemetryRuntimeProducer clock;

    CompositeEventSink(
            TaskListener storage,
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            TelemetryRuntimeProducer clock,
            EventSink delegate
    ) {
        // Every reference argument is null-checked, so a missing dependency fails with
        // NullPointerException at construction rather than at the first lifecycle call.
        this.storage = Preconditions.checkNotNull(storage);
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.clock = Preconditions.checkNotNull(clock);
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    CompositeEventSink(
            TaskListener storage,
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            TelemetryRuntimeProducer clock,
            RetryBackoffCounterTimer pendingWriter,
            int batchSize
    ) {
        // storage is handed on as the delegate's TaskListener, the one given to both its scheduled
        // and its retried recorder task.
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
