package app.split;

import checks.Checks;

import client.ClientConfiguration;
import client.ClientHost;
import client.ClientInstance;
import client.ClientInstanceFactory;
import client.ClientSyncFetcher;
import client.DefaultClientInstanceFactory;
import client.TrackingClient;

import events.ClientEventsManager;

import fetchers.FetcherProvider;

import http.NetworkClient;
import http.NetworkConfig;

import io.split.android.client.service.mysegments.h_2;

import java.util.concurrent.atomic.AtomicBoolean;

import key.ClientKey;

import logging.EventLogger;

import segments.SegmentSyncCoordinator;
import segments.SegmentSyncTask;

import sse.StreamAuthenticator;

import storage.StorageProvider;

import streaming.StreamingStartTask;
import streaming.StreamingSyncManager;

import sync4.SyncService;

import tasks.SimpleTaskExecutor;
import tasks.TaskExecutor;
import tasks.TaskListener;
import tasks.TaskResult;

public final class SplitClientRegistry extends AbstractClientRegistry {

    private final AtomicBoolean initScheduled = new AtomicBoolean(false);
    private final AtomicBoolean updateScheduled = new AtomicBoolean(false);
    private final String apiKey;
    private final StreamingSyncManager syncTaskFactory;
    private final boolean syncEnabledOnStart;
    private final h_2 mySegmentsStorage;
    private final FetcherProvider trafficTracker;
    private final StorageProvider attributesStorage;
    private final ClientConfiguration clientSettings;
    private final ClientInstanceFactory clientFactory;
    private final SegmentsUpdater segmentsUpdater;
    private final TaskExecutor taskScheduler;
    private final TaskListener syncListener;
    private final SegmentSyncCoordinator synchronizer;
    private final TaskExecutor taskQueue;
    private TaskListener syncFinishedListener;

    public SplitClientRegistry(String apiKey, ClientHost splitClientConfig, ClientConfiguration clientSettings, SyncService sseClient, StreamAuthenticator sseAuthenticator, StorageProvider attributesStorage, TaskExecutor taskScheduler, FetcherProvider trafficTracker, NetworkClient httpClient, NetworkConfig storageContainer, EventLogger eventLogger, StreamingSyncManager syncTaskFactory, SegmentsUpdater segmentsUpdater, SegmentSyncCoordinator synchronizer, TrackingClient trackClient, ClientSyncFetcher syncFetcher) {
        this.apiKey = (String) Checks.checkNotNull(apiKey);
        this.syncTaskFactory = syncTaskFactory;
        this.syncEnabledOnStart = clientSettings.isSyncOnStart();
        this.mySegmentsStorage = new io.split.android.client.service.mysegments.i_2(attributesStorage.getSegmentsStorageProvider());
        this.trafficTracker = (FetcherProvider) Checks.checkNotNull(trafficTracker);
        this.attributesStorage = (StorageProvider) Checks.checkNotNull(attributesStorage);
        this.clientSettings = (ClientConfiguration) Checks.checkNotNull(clientSettings);
        this.clientFactory = new DefaultClientInstanceFactory(splitClientConfig, this, clientSettings, sseClient, sseAuthenticator, attributesStorage, taskScheduler, httpClient, storageContainer, trackClient, eventLogger, syncFetcher);
        this.segmentsUpdater = (SegmentsUpdater) Checks.checkNotNull(segmentsUpdater);
        this.taskScheduler = (TaskExecutor) Checks.checkNotNull(taskScheduler);
        this.syncListener = new InitFlagResetter(this.updateScheduled);
        this.synchronizer = (SegmentSyncCoordinator) Checks.checkNotNull(synchronizer);
        this.taskQueue = new SimpleTaskExecutor();
        if (clientSettings.isSyncEnabled()) {
            this.syncFinishedListener = new SyncFlagResetter(this.initScheduled);
        }
    }

    @Override // app.split.AbstractClientRegistry
    public void create(ClientKey key) {
        ClientEventsManager mySegmentsStorageContainer = new ClientEventsManager(this.clientSettings, this.taskQueue);
        io.split.android.client.service.mysegments.e_2 mySegments = buildMySegments(key, mySegmentsStorageContainer);
        ClientInstance client = this.clientFactory.create(key, mySegments, mySegmentsStorageContainer, this.apiKey.equals(key.getMatchingKey()));
        put(key, client);
        this.segmentsUpdater.register(key, mySegments, mySegmentsStorageContainer);
        if (this.clientSettings.isSyncEnabled() && this.syncEnabledOnStart) {
            scheduleSyncTask();
        }
        if (this.clientSettings.isSegmentsSyncEnabled()) {
            scheduleMySegmentsSync();
        } else {
            this.synchronizer.synchronize();
        }
    }

    @Override // app.split.AbstractClientRegistry, app.split.ClientRegistry
    public void remove(ClientKey key) {
        super.remove(key);
        this.segmentsUpdater.unregister(key);
    }

    private void scheduleSyncTask() {
        if (!this.clientSettings.isSyncEnabled()) {
            return;
        }
        if (this.initScheduled.getAndSet(true)) {
            return;
        }
        this.taskScheduler.schedule(new StreamingStartTask(this.syncTaskFactory), 5L, this.syncFinishedListener);
    }

    private void scheduleMySegmentsSync() {
        if (!this.clientSettings.isSyncEnabled()) {
            return;
        }
        if (this.updateScheduled.getAndSet(true)) {
            return;
        }
        SegmentSyncTask task = new SegmentSyncTask(this.synchronizer, getKeys());
        this.taskScheduler.schedule(task, 5L, this.syncListener);
    }

    private io.split.android.client.service.mysegments.e_2 buildMySegments(ClientKey key, ClientEventsManager mySegmentsStorageContainer) {
        return this.mySegmentsStorage.a(new io.split.android.client.service.mysegments.f_2(this.trafficTracker.getFetcher(key.getMatchingKey()), this.attributesStorage.getSegmentsStorage(key.getMatchingKey()), mySegmentsStorageContainer));
    }

    static class InitFlagResetter implements TaskListener {
        private final AtomicBoolean flag;

        InitFlagResetter(AtomicBoolean flag) {
            this.flag = flag;
        }

        @Override // tasks.TaskListener
        public void onComplete(TaskResult result) {
            this.flag.set(false);
        }
    }

    static class SyncFlagResetter implements TaskListener {
        private final AtomicBoolean flag;

        SyncFlagResetter(AtomicBoolean flag) {
            this.flag = flag;
        }

        @Override // tasks.TaskListener
        public void onComplete(TaskResult result) {
            this.flag.set(false);
        }
    }
}
