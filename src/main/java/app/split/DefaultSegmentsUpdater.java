package app.split;

import attributeconfig.AttributesHandlerConfig;

import attributes.AttributesHandler;
import attributes.AttributesHandlerFactory;
import attributes.AttributesHandlerRegistry;

import checks.Checks;

import client.ClientConfiguration;

import events.ClientEventsManager;
import events.EventsManagerRegistry;

import io.split.android.client.service.sseclient.notifications.MySegmentsV2PayloadDecoder;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessor;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorConfiguration;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorFactory;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorRegistry;

import java.util.concurrent.LinkedBlockingDeque;

import key.ClientKey;

import segments.SegmentSyncFactory;
import segments.SegmentSynchronizer;
import segments.SegmentSynchronizerRegistry;

import storage.StorageProvider;

import streaming.StreamingKeyRegistry;

import updates.SegmentUpdateWorker;
import updates.UpdateWorkerRegistry;

public class DefaultSegmentsUpdater implements SegmentsUpdater {
    private final ClientConfiguration syncSettings;
    private final SegmentSyncFactory segmentChangeProvider;
    private final StorageProvider attributesStorage;
    private final AttributesHandlerFactory splitTaskFactory;
    private final AttributesHandlerRegistry taskRunner;
    private final EventsManagerRegistry mySegmentsStorage;
    private final SegmentSynchronizerRegistry mySegmentsCache;
    private final MySegmentsNotificationProcessorRegistry processorRegistry;
    private final UpdateWorkerRegistry notificationQueue;
    private final StreamingKeyRegistry syncManager;
    private final MySegmentsNotificationProcessorFactory processorFactory;
    private final MySegmentsV2PayloadDecoder payloadDecoder;

    public DefaultSegmentsUpdater(ClientConfiguration syncSettings, SegmentSyncFactory segmentChangeProvider, StorageProvider attributesStorage, AttributesHandlerFactory splitTaskFactory, AttributesHandlerRegistry taskRunner, SegmentSynchronizerRegistry mySegmentsCache, UpdateWorkerRegistry notificationQueue, EventsManagerRegistry mySegmentsStorage, StreamingKeyRegistry syncManager, MySegmentsNotificationProcessorRegistry mySegmentsNotificationProcessorRegistry, MySegmentsNotificationProcessorFactory mySegmentsNotificationProcessorFactory, MySegmentsV2PayloadDecoder mySegmentsV2PayloadDecoder) {
        this.syncSettings = syncSettings;
        this.segmentChangeProvider = (SegmentSyncFactory) Checks.checkNotNull(segmentChangeProvider);
        this.attributesStorage = (StorageProvider) Checks.checkNotNull(attributesStorage);
        this.splitTaskFactory = (AttributesHandlerFactory) Checks.checkNotNull(splitTaskFactory);
        this.taskRunner = (AttributesHandlerRegistry) Checks.checkNotNull(taskRunner);
        this.mySegmentsStorage = (EventsManagerRegistry) Checks.checkNotNull(mySegmentsStorage);
        this.mySegmentsCache = (SegmentSynchronizerRegistry) Checks.checkNotNull(mySegmentsCache);
        this.processorRegistry = mySegmentsNotificationProcessorRegistry;
        this.notificationQueue = notificationQueue;
        this.syncManager = syncManager;
        this.processorFactory = mySegmentsNotificationProcessorFactory;
        this.payloadDecoder = mySegmentsV2PayloadDecoder;
    }

    @Override // app.split.SegmentsUpdater
    public void register(ClientKey key, io.split.android.client.service.mysegments.e_2 mySegments, ClientEventsManager targeting) {
        storeMySegments(key, targeting);
        SegmentSynchronizer mySegmentsChange = this.segmentChangeProvider.create(mySegments, targeting);
        storeSegmentChange(key, mySegmentsChange);
        updateAttributes(key, targeting);
        if (isSyncEnabled()) {
            stopSyncTask(key);
            LinkedBlockingDeque queue = new LinkedBlockingDeque<>();
            registerProcessor(key, mySegments, queue);
            enqueueNotification(key, mySegmentsChange, queue);
        }
    }

    @Override // app.split.SegmentsUpdater
    public void unregister(ClientKey key) {
        this.taskRunner.unregister(key.getMatchingKey());
        this.mySegmentsCache.unregister(key.getMatchingKey());
        this.mySegmentsStorage.unregister(key);
        if (isSyncEnabled()) {
            this.syncManager.unregister(key.getMatchingKey());
            this.notificationQueue.unregister(key.getMatchingKey());
            this.processorRegistry.unregisterMySegmentsProcessor(key.getMatchingKey());
        }
    }

    private boolean isSyncEnabled() {
        return this.syncSettings.isSyncEnabled();
    }

    private void stopSyncTask(ClientKey key) {
        this.syncManager.register(key.getMatchingKey());
    }

    private void registerProcessor(ClientKey key, io.split.android.client.service.mysegments.e_2 mySegments, LinkedBlockingDeque queue) {
        MySegmentsNotificationProcessor processor = createProcessor(key, mySegments, queue);
        this.processorRegistry.registerMySegmentsProcessor(key.getMatchingKey(), processor);
    }

    private void storeSegmentChange(ClientKey key, SegmentSynchronizer change) {
        this.mySegmentsCache.register(key.getMatchingKey(), change);
    }

    private void enqueueNotification(ClientKey key, SegmentSynchronizer change, LinkedBlockingDeque queue) {
        this.notificationQueue.register(key.getMatchingKey(), new SegmentUpdateWorker(change, queue));
    }

    private MySegmentsNotificationProcessor createProcessor(ClientKey key, io.split.android.client.service.mysegments.e_2 mySegments, LinkedBlockingDeque queue) {
        return this.processorFactory.getProcessor(new MySegmentsNotificationProcessorConfiguration(mySegments, queue, this.payloadDecoder.hashKey(key.getMatchingKey())));
    }

    private void storeMySegments(ClientKey key, ClientEventsManager targeting) {
        this.mySegmentsStorage.register(key, targeting);
    }

    private void updateAttributes(ClientKey key, ClientEventsManager targeting) {
        io.split.android.client.storage.attributes.a_2 attributes = this.attributesStorage.getAttributesStorage(key.getMatchingKey());
        AttributesHandler task = this.splitTaskFactory.create(new AttributesHandlerConfig(key.getMatchingKey(), attributes), targeting);
        this.taskRunner.register(key.getMatchingKey(), task);
    }
}
