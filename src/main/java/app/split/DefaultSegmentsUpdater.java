/*
 * Wires the per-key collaborators of a client into shared registries, keyed by the key's matching
 * key except the events manager, which is keyed by the whole Key. register always stores the
 * events manager, a segments synchronizer and an attributes synchronizer. When sync is enabled it
 * also registers the key with the SSE authenticator and links a notification processor and an
 * update worker through a new queue. unregister removes the same entries, with the streaming ones
 * removed only when sync is enabled.
 */
package app.split;

import com.google.common.base.Preconditions;

import io.split.android.client.SplitClientConfig;
import io.split.android.client.api.Key;
import io.split.android.client.events.EventsManagerRegistry;
import io.split.android.client.events.SplitEventsManager;
import io.split.android.client.service.attributes.AttributeTaskFactoryImpl;
import io.split.android.client.service.mysegments.MySegmentsTaskFactory;
import io.split.android.client.service.sseclient.notifications.MySegmentsV2PayloadDecoder;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessor;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorConfiguration;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorFactory;
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorRegistry;
import io.split.android.client.service.sseclient.reactor.MySegmentsUpdateWorker;
import io.split.android.client.service.sseclient.reactor.MySegmentsUpdateWorkerRegistry;
import io.split.android.client.service.sseclient.sseclient.SseAuthenticator;
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizer;
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizerFactory;
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizerRegistry;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizer;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizerFactory;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizerRegistry;
import io.split.android.client.storage.attributes.AttributesStorage;
import io.split.android.client.storage.common.SplitStorageContainer;

import java.util.concurrent.LinkedBlockingDeque;

public class DefaultSegmentsUpdater implements SegmentsUpdater {
    /**
     * Only syncEnabled is read from this config; it decides whether the streaming parts are
     * registered or removed.
     */
    private final SplitClientConfig syncSettings;
    private final MySegmentsSynchronizerFactory segmentChangeProvider;
    private final SplitStorageContainer attributesStorage;
    private final AttributesSynchronizerFactory splitTaskFactory;
    private final AttributesSynchronizerRegistry taskRunner;
    private final EventsManagerRegistry mySegmentsStorage;
    private final MySegmentsSynchronizerRegistry mySegmentsCache;
    private final MySegmentsNotificationProcessorRegistry processorRegistry;
    private final MySegmentsUpdateWorkerRegistry notificationQueue;
    private final SseAuthenticator syncManager;
    private final MySegmentsNotificationProcessorFactory processorFactory;
    private final MySegmentsV2PayloadDecoder payloadDecoder;

    /**
     * Holds registries only; nothing is registered until register is called for a key.
     */
    public DefaultSegmentsUpdater(SplitClientConfig syncSettings, MySegmentsSynchronizerFactory segmentChangeProvider, SplitStorageContainer attributesStorage, AttributesSynchronizerFactory splitTaskFactory, AttributesSynchronizerRegistry taskRunner, MySegmentsSynchronizerRegistry mySegmentsCache, MySegmentsUpdateWorkerRegistry notificationQueue, EventsManagerRegistry mySegmentsStorage, SseAuthenticator syncManager, MySegmentsNotificationProcessorRegistry mySegmentsNotificationProcessorRegistry, MySegmentsNotificationProcessorFactory mySegmentsNotificationProcessorFactory, MySegmentsV2PayloadDecoder mySegmentsV2PayloadDecoder) {
        this.syncSettings = syncSettings;
        this.segmentChangeProvider = Preconditions.checkNotNull(segmentChangeProvider);
        this.attributesStorage = Preconditions.checkNotNull(attributesStorage);
        this.splitTaskFactory = Preconditions.checkNotNull(splitTaskFactory);
        this.taskRunner = Preconditions.checkNotNull(taskRunner);
        this.mySegmentsStorage = Preconditions.checkNotNull(mySegmentsStorage);
        this.mySegmentsCache = Preconditions.checkNotNull(mySegmentsCache);
        this.processorRegistry = mySegmentsNotificationProcessorRegistry;
        this.notificationQueue = notificationQueue;
        this.syncManager = syncManager;
        this.processorFactory = mySegmentsNotificationProcessorFactory;
        this.payloadDecoder = mySegmentsV2PayloadDecoder;
    }

    @Override // app.split.SegmentsUpdater
    public void register(Key key, MySegmentsTaskFactory mySegments, SplitEventsManager targeting) {
        // The events manager is stored first, under the full Key.
        storeMySegments(key, targeting);
        // The synchronizer is built from the caller's task factory and events manager and then
        // registered under the matching key.
        MySegmentsSynchronizer mySegmentsChange = this.segmentChangeProvider.getSynchronizer(mySegments, targeting);
        storeSegmentChange(key, mySegmentsChange);
        updateAttributes(key, targeting);
        // Without sync, the key gets only the events manager and the two synchronizers, with no
        // processor, worker or authenticator entry.
        if (isSyncEnabled()) {
            // Registers the key's matching key with the SSE authenticator.
            stopSyncTask(key);
            // A fresh queue per key connects the notification processor, which is given it through
            // its configuration, with the update worker that wraps the same segments synchronizer.
            LinkedBlockingDeque queue = new LinkedBlockingDeque<>();
            registerProcessor(key, mySegments, queue);
            enqueueNotification(key, mySegmentsChange, queue);
        }
    }

    @Override // app.split.SegmentsUpdater
    public void unregister(Key key) {
        this.taskRunner.unregisterAttributesSynchronizer(key.matchingKey());
        this.mySegmentsCache.unregisterMySegmentsSynchronizer(key.matchingKey());
        // The events manager is keyed by the full Key, unlike the other entries.
        this.mySegmentsStorage.unregisterEventsManager(key);
        if (isSyncEnabled()) {
            this.syncManager.unregisterKey(key.matchingKey());
            this.notificationQueue.unregisterMySegmentsUpdateWorker(key.matchingKey());
            this.processorRegistry.unregisterMySegmentsProcessor(key.matchingKey());
        }
    }

    private boolean isSyncEnabled() {
        return this.syncSettings.syncEnabled();
    }

    private void stopSyncTask(Key key) {
        this.syncManager.registerKey(key.matchingKey());
    }

    private void registerProcessor(Key key, MySegmentsTaskFactory mySegments, LinkedBlockingDeque queue) {
        MySegmentsNotificationProcessor processor = createProcessor(key, mySegments, queue);
        this.processorRegistry.registerMySegmentsProcessor(key.matchingKey(), processor);
    }

    private void storeSegmentChange(Key key, MySegmentsSynchronizer change) {
        this.mySegmentsCache.registerMySegmentsSynchronizer(key.matchingKey(), change);
    }

    private void enqueueNotification(Key key, MySegmentsSynchronizer change, LinkedBlockingDeque queue) {
        this.notificationQueue.registerMySegmentsUpdateWorker(key.matchingKey(), new MySegmentsUpdateWorker(change, queue));
    }

    private MySegmentsNotificationProcessor createProcessor(Key key, MySegmentsTaskFactory mySegments, LinkedBlockingDeque queue) {
        // The processor configuration carries the task factory, the shared queue, and the matching
        // key hashed by the payload decoder.
        return this.processorFactory.getProcessor(new MySegmentsNotificationProcessorConfiguration(mySegments, queue, this.payloadDecoder.hashKey(key.matchingKey())));
    }

    private void storeMySegments(Key key, SplitEventsManager targeting) {
        this.mySegmentsStorage.registerEventsManager(key, targeting);
    }

    private void updateAttributes(Key key, SplitEventsManager targeting) {
        // Attribute storage is fetched per matching key, so keys with the same matching key share
        // it.
        AttributesStorage attributes = this.attributesStorage.getAttributesStorage(key.matchingKey());
        AttributesSynchronizer task = this.splitTaskFactory.getSynchronizer(new AttributeTaskFactoryImpl(key.matchingKey(), attributes), targeting);
        this.taskRunner.registerAttributesSynchronizer(key.matchingKey(), task);
    }
}
