/*
 * Creates one SplitClient per Key on demand through AbstractClientRegistry. Each creation builds a
 * fresh events manager and segments task factory, stores the client, and hands both to the
 * SegmentsUpdater. It may also schedule a deferred push-notification start and a background
 * segments sync. Each of these two tasks is guarded by its own AtomicBoolean, so while one is
 * pending, further creations do not schedule it again; a listener clears the flag once the task
 * has executed. remove undoes both the map entry and the updater registration.
 */
package app.split;

import com.google.common.base.Preconditions;

import io.split.android.client.EventsTracker;
import io.split.android.client.FlagSetsFilter;
import io.split.android.client.SplitClient;
import io.split.android.client.SplitClientConfig;
import io.split.android.client.SplitClientFactory;
import io.split.android.client.SplitClientFactoryImpl;
import io.split.android.client.SplitFactoryImpl;
import io.split.android.client.api.Key;
import io.split.android.client.events.SplitEventsManager;
import io.split.android.client.impressions.ImpressionListener;
import io.split.android.client.service.SplitApiFacade;
import io.split.android.client.service.executor.SplitClientEventTaskExecutor;
import io.split.android.client.service.executor.SplitTaskExecutionInfo;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.mysegments.MySegmentsTaskFactory;
import io.split.android.client.service.mysegments.MySegmentsTaskFactoryConfiguration;
import io.split.android.client.service.mysegments.MySegmentsTaskFactoryProvider;
import io.split.android.client.service.mysegments.MySegmentsTaskFactoryProviderImpl;
import io.split.android.client.service.sseclient.sseclient.PushNotificationManager;
import io.split.android.client.service.sseclient.sseclient.PushNotificationManagerDeferredStartTask;
import io.split.android.client.service.synchronizer.SyncManager;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsBackgroundSyncScheduleTask;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsWorkManagerWrapper;
import io.split.android.client.storage.common.SplitStorageContainer;
import io.split.android.client.telemetry.TelemetrySynchronizer;
import io.split.android.client.validators.KeyValidator;
import io.split.android.client.validators.ValidationMessageLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import sync4.TaskListener;

public final class SplitClientRegistry extends AbstractClientRegistry {

    /**
     * True while a deferred push start is pending; set in scheduleSyncTask and cleared by
     * SyncFlagResetter.
     */
    private final AtomicBoolean initScheduled = new AtomicBoolean(false);
    /**
     * True while a background segments sync is pending; set in scheduleMySegmentsSync and cleared
     * by InitFlagResetter.
     */
    private final AtomicBoolean updateScheduled = new AtomicBoolean(false);
    private final String apiKey;
    private final PushNotificationManager syncTaskFactory;
    /**
     * Streaming setting read once at construction; later config changes do not affect create.
     */
    private final boolean syncEnabledOnStart;
    private final MySegmentsTaskFactoryProvider mySegmentsStorage;
    private final SplitApiFacade trafficTracker;
    private final SplitStorageContainer attributesStorage;
    private final SplitClientConfig clientSettings;
    private final SplitClientFactory clientFactory;
    private final SegmentsUpdater segmentsUpdater;
    private final SplitTaskExecutor taskScheduler;
    private final TaskListener syncListener;
    private final MySegmentsWorkManagerWrapper synchronizer;
    private final SplitTaskExecutor taskQueue;
    /**
     * Created only when sync is enabled; scheduleSyncTask returns before using it when sync is
     * off.
     */
    private TaskListener syncFinishedListener;

    public SplitClientRegistry(String apiKey, SplitFactoryImpl splitClientConfig, SplitClientConfig clientSettings, SyncManager sseClient, TelemetrySynchronizer sseAuthenticator, SplitStorageContainer attributesStorage, SplitTaskExecutor taskScheduler, SplitApiFacade trafficTracker, ValidationMessageLogger httpClient, KeyValidator storageContainer, ImpressionListener eventLogger, PushNotificationManager syncTaskFactory, SegmentsUpdater segmentsUpdater, MySegmentsWorkManagerWrapper synchronizer, EventsTracker trackClient, FlagSetsFilter syncFetcher) {
        this.apiKey = Preconditions.checkNotNull(apiKey);
        this.syncTaskFactory = syncTaskFactory;
        this.syncEnabledOnStart = clientSettings.streamingEnabled();
        this.mySegmentsStorage = new MySegmentsTaskFactoryProviderImpl(attributesStorage.getTelemetryStorage());
        this.trafficTracker = Preconditions.checkNotNull(trafficTracker);
        this.attributesStorage = Preconditions.checkNotNull(attributesStorage);
        this.clientSettings = Preconditions.checkNotNull(clientSettings);
        // The factory receives this registry as a constructor argument.
        this.clientFactory = new SplitClientFactoryImpl(splitClientConfig, this, clientSettings, sseClient, sseAuthenticator, attributesStorage, taskScheduler, httpClient, storageContainer, trackClient, eventLogger, syncFetcher);
        this.segmentsUpdater = Preconditions.checkNotNull(segmentsUpdater);
        this.taskScheduler = Preconditions.checkNotNull(taskScheduler);
        this.syncListener = new InitFlagResetter(this.updateScheduled);
        this.synchronizer = Preconditions.checkNotNull(synchronizer);
        this.taskQueue = new SplitClientEventTaskExecutor();
        if (clientSettings.syncEnabled()) {
            this.syncFinishedListener = new SyncFlagResetter(this.initScheduled);
        }
    }

    @Override // app.split.AbstractClientRegistry
    public void create(Key key) {
        // Every client gets its own events manager, but all of them share the single taskQueue
        // executor.
        SplitEventsManager mySegmentsStorageContainer = new SplitEventsManager(this.clientSettings, this.taskQueue);
        MySegmentsTaskFactory mySegments = buildMySegments(key, mySegmentsStorageContainer);
        // The last argument tells the factory whether the key's matching key equals the apiKey
        // string.
        SplitClient client = this.clientFactory.getClient(key, mySegments, mySegmentsStorageContainer, this.apiKey.equals(key.matchingKey()));
        // The client is stored before the updater registration, so getClient returns it even while
        // the registration is running.
        put(key, client);
        this.segmentsUpdater.register(key, mySegments, mySegmentsStorageContainer);
        // Both sync and streaming must be enabled; for example, with streaming off at construction
        // no push start is ever scheduled.
        if (this.clientSettings.syncEnabled() && this.syncEnabledOnStart) {
            scheduleSyncTask();
        }
        if (this.clientSettings.synchronizeInBackground()) {
            scheduleMySegmentsSync();
        } else {
            // When background sync is off, any scheduled work is removed each time a client is
            // created.
            this.synchronizer.removeWork();
        }
    }

    @Override // app.split.AbstractClientRegistry, app.split.ClientRegistry
    public void remove(Key key) {
        // The map entry goes first, then every registration made by
        // DefaultSegmentsUpdater.register for this key.
        super.remove(key);
        this.segmentsUpdater.unregister(key);
    }

    private void scheduleSyncTask() {
        if (!this.clientSettings.syncEnabled()) {
            return;
        }
        // getAndSet lets only the first caller through; if three keys are created in a row, one
        // task is scheduled and the other two return here until the listener clears the flag.
        if (this.initScheduled.getAndSet(true)) {
            return;
        }
        // Scheduled with a delay of 5 in the executor's units; syncFinishedListener resets
        // initScheduled once it has run.
        this.taskScheduler.schedule(new PushNotificationManagerDeferredStartTask(this.syncTaskFactory), 5L, this.syncFinishedListener);
    }

    private void scheduleMySegmentsSync() {
        if (!this.clientSettings.syncEnabled()) {
            return;
        }
        if (this.updateScheduled.getAndSet(true)) {
            return;
        }
        // getKeys is taken now, so keys created while this task is pending are not in it until the
        // flag clears and a later create schedules again.
        MySegmentsBackgroundSyncScheduleTask task = new MySegmentsBackgroundSyncScheduleTask(this.synchronizer, getKeys());
        this.taskScheduler.schedule(task, 5L, this.syncListener);
    }

    private MySegmentsTaskFactory buildMySegments(Key key, SplitEventsManager mySegmentsStorageContainer) {
        // The fetcher and segments storage are looked up by matching key, and the new events
        // manager is attached to the factory's configuration.
        return this.mySegmentsStorage.getFactory(new MySegmentsTaskFactoryConfiguration(this.trafficTracker.getMySegmentsFetcher(key.matchingKey()), this.attributesStorage.getMySegmentsStorage(key.matchingKey()), mySegmentsStorageContainer));
    }

    /**
     * Constructed with updateScheduled, so it clears the background segments sync guard.
     */
    static class InitFlagResetter implements TaskListener {
        private final AtomicBoolean flag;

        InitFlagResetter(AtomicBoolean flag) {
            this.flag = flag;
        }

        @Override // sync4.TaskListener
        public void taskExecuted(SplitTaskExecutionInfo result) {
            this.flag.set(false);
        }
    }

    /**
     * Constructed with initScheduled, so it clears the push-start guard.
     */
    static class SyncFlagResetter implements TaskListener {
        private final AtomicBoolean flag;

        SyncFlagResetter(AtomicBoolean flag) {
            this.flag = flag;
        }

        @Override // sync4.TaskListener
        public void taskExecuted(SplitTaskExecutionInfo result) {
            this.flag.set(false);
        }
    }
}
