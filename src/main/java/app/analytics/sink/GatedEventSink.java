/*
 * Wraps an EventSink and forwards stop, flush and start to it unchanged. The factory uses the
 * nine-argument constructor for NONE mode. That constructor builds a BatchedEventSink that
 * receives the very same ImpressionsCounter and UniqueKeysTracker instances kept here, so the
 * wrapper and the delegate refer to one set of pending data. The timers and batch sizes are not
 * stored on this object.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionsCounter;
import io.split.android.client.service.impressions.ImpressionsTaskFactory;

import io.split.android.client.service.impressions.unique.UniqueKeysTracker;

import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

import com.google.common.base.Preconditions;

import io.split.android.client.service.executor.SplitTaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

class GatedEventSink implements SinkVariant {
    private final EventSink delegate;

    private final SplitTaskExecutor client;
    private final ImpressionsTaskFactory config;
    private final ImpressionsCounter sessionIdProvider;
    private final UniqueKeysTracker keyProvider;
    private final AtomicBoolean enabled;

    GatedEventSink(
            SplitTaskExecutor client,
            ImpressionsTaskFactory config,
            ImpressionsCounter sessionIdProvider,
            UniqueKeysTracker keyProvider,
            boolean enabled,
            EventSink delegate
    ) {
        this.client = Preconditions.checkNotNull(client);
        this.config = Preconditions.checkNotNull(config);
        this.sessionIdProvider = Preconditions.checkNotNull(sessionIdProvider);
        this.keyProvider = Preconditions.checkNotNull(keyProvider);
        // This AtomicBoolean is separate from the delegate's: both start from the same boolean,
        // but nothing links them afterwards.
        this.enabled = new AtomicBoolean(enabled);
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    GatedEventSink(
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
        // Argument order changes between the two constructors: enabled moves ahead of the
        // delegate, and the two timers and both sizes go only to the new BatchedEventSink.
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

    /**
     * Each lifecycle call is a pure pass-through; the wrapper's own flag is not consulted.
     */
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
