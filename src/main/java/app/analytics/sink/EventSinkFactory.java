/*
 * Turns one set of executor, storage, task-factory and size settings into a SinkVariant chosen by
 * ImpressionsMode. The constructor only stores its arguments. Null checks happen later, in the
 * sink constructors that create calls, and each of those checks client and config. create wires
 * counters and listeners for the mode into a wrapper sink, and that wrapper passes its lifecycle
 * calls to an inner sink that does the scheduling. The returned sink has not been started, so its
 * session ids stay null until the caller calls start.
 */
package app.analytics.sink;

import io.split.android.client.service.impressions.ImpressionManagerRetryTimerProviderImpl;
import io.split.android.client.service.impressions.ImpressionsObserver;
import io.split.android.client.service.impressions.ImpressionsCounter;
import io.split.android.client.service.impressions.ImpressionsTaskFactory;
import io.split.android.client.service.impressions.ImpressionsMode;

import io.split.android.client.service.impressions.unique.UniqueKeysTrackerImpl;

import io.split.android.client.storage.common.SplitStorageContainer;

import sync4.NonSentRecordsCounter;

import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.executor.SplitTaskType;

import io.split.android.client.telemetry.storage.TelemetryRuntimeProducer;

/**
 * Builds one sink per ImpressionsMode from shared settings. Each create call makes new writers, providers
 * and counters.
 */
public class EventSinkFactory {

    private final SplitTaskExecutor client;
    private final ImpressionsTaskFactory config;
    private final TelemetryRuntimeProducer clock;
    private final int batchSize;
    private final int speedBatchSize;
    private final int sessionBatchSize;
    private final boolean enabled;
    private final SplitStorageContainer settings;
    private final int recordLimit;
    private final long ageLimitMillis;

    public EventSinkFactory(
            SplitTaskExecutor client,
            SplitStorageContainer settings,
            ImpressionsTaskFactory config,
            TelemetryRuntimeProducer clock,
            int recordLimit,
            long ageLimitMillis,
            int batchSize,
            int speedBatchSize,
            int sessionBatchSize,
            boolean enabled) {
        this.client = client;
        this.settings = settings;
        this.config = config;
        this.clock = clock;
        this.recordLimit = recordLimit;
        this.ageLimitMillis = ageLimitMillis;
        this.batchSize = batchSize;
        this.speedBatchSize = speedBatchSize;
        this.sessionBatchSize = sessionBatchSize;
        this.enabled = enabled;
    }

    public SinkVariant create(ImpressionsMode mode) {
        // One ImpressionManagerRetryTimerProviderImpl per call, shared by the writers of the returned sink.
        ImpressionManagerRetryTimerProviderImpl listenerFactory = new ImpressionManagerRetryTimerProviderImpl(
                client
        );
        // A null mode throws NullPointerException at the enum switch.
        switch (mode) {
            case DEBUG:
                // The NonSentRecordsCounter built from the impressions storage, recordLimit and
                // ageLimitMillis becomes the TaskListener of both the scheduled recorder task and
                // the retried flush task in SingleSessionEventSink.
                return new CompositeEventSink(
                        new NonSentRecordsCounter(
                                SplitTaskType.IMPRESSIONS_RECORDER,
                                settings.getImpressionsStorage(),
                                recordLimit,
                                ageLimitMillis,
                                client
                        ),
                        client,
                        config,
                        clock,
                        listenerFactory.getImpressionsTimer(),
                        batchSize
                );
            case NONE:
                // The size settings shift here: speedBatchSize becomes the counts session size and
                // sessionBatchSize the keys session size in BatchedEventSink. recordLimit,
                // ageLimitMillis and settings play no part in this branch.
                return new GatedEventSink(
                        client,
                        config,
                        new ImpressionsCounter(),
                        new UniqueKeysTrackerImpl(),
                        listenerFactory.getImpressionsCountTimer(),
                        listenerFactory.getUniqueKeysTimer(),
                        speedBatchSize,
                        sessionBatchSize,
                        enabled
                );
            // This branch is reached for every mode other than DEBUG and NONE. batchSize sizes the
            // recorder session and speedBatchSize the count session of ImmediateEventSink. The
            // 500L passed to ImpressionsObserver is fixed here rather than taken from the
            // settings.
            default:
                return new SamplingEventSink(
                        new ImpressionsObserver(500L),
                        new ImpressionsCounter(),
                        new NonSentRecordsCounter(
                                SplitTaskType.IMPRESSIONS_RECORDER,
                                settings.getImpressionsStorage(),
                                recordLimit,
                                ageLimitMillis,
                                client
                        ),
                        client,
                        config,
                        clock,
                        listenerFactory.getImpressionsTimer(),
                        listenerFactory.getImpressionsCountTimer(),
                        batchSize,
                        speedBatchSize,
                        enabled
                );
        }
    }
}
