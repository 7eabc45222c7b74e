package app.analytics.sink;

import tracking.ListenerFactory;
import tracking.RateSampler;
import tracking.SessionIdProvider;
import tracking.SinkConfig;
import tracking.SinkMode;

import keys.DefaultKeyProvider;

import remote.ApiSettings;

import sync4.NonSentRecordsCounter;

import api.ApiClient;
import api.RecordType;

import time.Clock;

/**
 * Builds one sink per SinkMode from shared settings. Each create call makes new writers, providers
 * and counters.
 */
public class EventSinkFactory {

    private final ApiClient client;
    private final SinkConfig config;
    private final Clock clock;
    private final int batchSize;
    private final int speedBatchSize;
    private final int sessionBatchSize;
    private final boolean enabled;
    private final ApiSettings settings;
    private final int recordLimit;
    private final long ageLimitMillis;

    public EventSinkFactory(
            ApiClient client,
            ApiSettings settings,
            SinkConfig config,
            Clock clock,
            int recordLimit,
            long ageLimitMillis,
            int batchSize,
            int speedBatchSize,
            int sessionBatchSize,
            boolean enabled) {
        // Nothing is null-checked here. settings is used directly by the DEBUG and default
        // branches; the sink constructors check the rest.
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

    public SinkVariant create(SinkMode mode) {
        // One ListenerFactory per call, shared by the writers of the returned sink.
        ListenerFactory listenerFactory = new ListenerFactory(
                client
        );
        // A null mode throws NullPointerException when the switch evaluates it.
        switch (mode) {
            // Uses a single session fed by a counter of unsent impression records, bounded by
            // recordLimit and ageLimitMillis.
            case DEBUG:
                return new CompositeEventSink(
                        new NonSentRecordsCounter(
                                RecordType.IMPRESSIONS_RECORDER,
                                settings.getEndpoint(),
                                recordLimit,
                                ageLimitMillis,
                                client
                        ),
                        client,
                        config,
                        clock,
                        listenerFactory.getPendingWriter(),
                        batchSize
                );
            // Writes events and speed to separate sessions, with no record counter.
            case NONE:
                return new GatedEventSink(
                        client,
                        config,
                        new SessionIdProvider(),
                        new DefaultKeyProvider(),
                        listenerFactory.getEventWriter(),
                        listenerFactory.getSpeedWriter(),
                        speedBatchSize,
                        sessionBatchSize,
                        enabled
                );
            // Every other mode gets the sampling sink, with its own counter and session id
            // provider.
            default:
                return new SamplingEventSink(
                        new RateSampler(500L),
                        new SessionIdProvider(),
                        new NonSentRecordsCounter(
                                RecordType.IMPRESSIONS_RECORDER,
                                settings.getEndpoint(),
                                recordLimit,
                                ageLimitMillis,
                                client
                        ),
                        client,
                        config,
                        clock,
                        listenerFactory.getPendingWriter(),
                        listenerFactory.getEventWriter(),
                        batchSize,
                        speedBatchSize,
                        enabled
                );
        }
    }
}
