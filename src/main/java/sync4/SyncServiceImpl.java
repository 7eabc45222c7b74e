/*
 * Central synchronizer. It drives split sync through a SyncController and my-segments and
 * attributes through their registries. It records events through a scheduled recorder task plus an
 * impression manager, and the recorder's results go to a NonSentRecordsCounter. Restarting
 * recording on resume and flushing happen only when user consent is GRANTED. When the config asks
 * for background sync, this object registers itself with the WorkManagerWrapper and handles
 * background results in taskExecuted. pause stops periodic recording and fetching before pausing
 * both executors, while resume restarts only recording.
 */
package sync4;

import com.google.common.base.Preconditions;

import io.split.android.client.RetryBackoffCounterTimerFactory;
import io.split.android.client.SplitClientConfig;
import io.split.android.client.events.ISplitEventsManager;
import io.split.android.client.service.executor.SplitTaskExecutionInfo;
import io.split.android.client.service.executor.SplitTaskExecutionListener;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.executor.SplitTaskFactory;
import io.split.android.client.service.executor.SplitTaskType;
import io.split.android.client.service.impressions.ImpressionManager;
import io.split.android.client.service.sseclient.feedbackchannel.PushManagerEventBroadcaster;
import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;
import io.split.android.client.service.synchronizer.WorkManagerWrapper;
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizer;
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizerRegistry;
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizerRegistryImpl;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizer;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizerRegistry;
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizerRegistryImpl;
import io.split.android.client.shared.UserConsent;
import io.split.android.client.storage.common.StoragePusher;
import io.split.android.client.telemetry.model.streaming.SyncModeUpdateStreamingEvent;
import io.split.android.client.telemetry.storage.TelemetryRuntimeProducer;
import io.split.android.client.utils.logger.Logger;

public class SyncServiceImpl implements Synchronizer, SplitTaskExecutionListener, MySegmentsSynchronizerRegistry, AttributesSynchronizerRegistry {

    private final SplitTaskExecutor recordsTaskExecutor;

    private final SplitTaskExecutor splitsTaskExecutor;

    private final StoragePusher recordsStorage;

    private final SplitClientConfig config;

    private final SplitTaskFactory taskFactory;

    private final SyncController syncController;

    private final AttributesSynchronizerRegistryImpl pushManager;

    private final RetryBackoffCounterTimer flushRunner;

    private final TelemetryRuntimeProducer eventBus;

    private final MySegmentsSynchronizerRegistryImpl mySegmentsSynchronizer;

    private final ImpressionManager eventsRecorder;

    private String recorderTaskId;

    private TaskListener recorderListener;

    public SyncServiceImpl(SplitClientConfig config, SplitTaskExecutor sendRecordTaskManager, SplitTaskExecutor splitsTaskManager, SplitTaskFactory taskFactory, WorkManagerWrapper storeFactory, RetryBackoffCounterTimerFactory syncFetcherFactory, TelemetryRuntimeProducer eventBus, AttributesSynchronizerRegistryImpl pushManager2, MySegmentsSynchronizerRegistryImpl mySegmentsSynchronizer, ImpressionManager eventsRecorder, StoragePusher recordsStorage, ISplitEventsManager syncTaskCompleteListener, PushManagerEventBroadcaster sucessEventsStorage, String apiKey) {
        // Builds a SyncControllerImpl from the same config, task factory and timer factory;
        // sendRecordTaskManager becomes its splitsTaskExecutor and splitsTaskManager its
        // myTaskExecutor.
        this(config, sendRecordTaskManager, splitsTaskManager, taskFactory, storeFactory, syncFetcherFactory, eventBus, pushManager2, mySegmentsSynchronizer, eventsRecorder, new SyncControllerImpl(config, sendRecordTaskManager, splitsTaskManager, taskFactory, syncTaskCompleteListener, syncFetcherFactory, sucessEventsStorage, apiKey), recordsStorage);
    }

    public SyncServiceImpl(SplitClientConfig config, SplitTaskExecutor sendRecordTaskManager, SplitTaskExecutor splitsTaskManager, SplitTaskFactory taskFactory, WorkManagerWrapper storeFactory, RetryBackoffCounterTimerFactory syncFetcherFactory, TelemetryRuntimeProducer eventBus, AttributesSynchronizerRegistryImpl pushManager2, MySegmentsSynchronizerRegistryImpl mySegmentsSynchronizer, ImpressionManager eventsRecorder, SyncController syncController, StoragePusher recordsStorage) {
        this.recordsTaskExecutor = Preconditions.checkNotNull(sendRecordTaskManager);
        this.splitsTaskExecutor = Preconditions.checkNotNull(splitsTaskManager);
        this.recordsStorage = Preconditions.checkNotNull(recordsStorage);
        this.config = Preconditions.checkNotNull(config);
        this.taskFactory = Preconditions.checkNotNull(taskFactory);
        this.syncController = Preconditions.checkNotNull(syncController);
        // Not null-checked, unlike most collaborators, yet startPush and the attributes register
        // and unregister calls dereference it.
        this.pushManager = pushManager2;
        // Flush runs use splitsTaskExecutor, not the records executor that the periodic recorder
        // task uses.
        this.flushRunner = syncFetcherFactory.createWithFixedInterval(this.splitsTaskExecutor, 1, 3);
        this.eventBus = Preconditions.checkNotNull(eventBus);
        this.mySegmentsSynchronizer = Preconditions.checkNotNull(mySegmentsSynchronizer);
        this.eventsRecorder = Preconditions.checkNotNull(eventsRecorder);
        // Runs in the constructor, so recorderListener exists before scheduleRecorderTask passes
        // it to the executor.
        createRecorderListener();
        // With background sync on, this object is registered as the fetcher listener before the
        // work is scheduled, so background results reach taskExecuted; otherwise any scheduled
        // work is removed.
        if (this.config.synchronizeInBackground()) {
            storeFactory.setFetcherExecutionListener(this);
            storeFactory.scheduleWork();
        } else {
            storeFactory.removeWork();
        }
    }

    private void scheduleRecorderTask() {
        // The initial delay is 0, so the recorder runs at once and then every eventFlushInterval;
        // the id is kept for stopPeriodicRecording.
        this.recorderTaskId = this.recordsTaskExecutor.schedule(this.taskFactory.createEventsRecorderTask(), 0, this.config.eventFlushInterval(), this.recorderListener);
    }

    /**
     * eventsQueueSize becomes the counter's record limit, and failures are counted only for
     * EVENTS_RECORDER tasks.
     */
    private void createRecorderListener() {
        // 5 MB limit for records that could not be sent
        this.recorderListener = new NonSentRecordsCounter(SplitTaskType.EVENTS_RECORDER, this.recordsStorage, this.config.eventsQueueSize(), 5242880, this.recordsTaskExecutor);
    }

    private void startSegmentsFetching() {
        this.mySegmentsSynchronizer.scheduleSegmentsSyncTask();
    }

    @Override
    public void taskExecuted(SplitTaskExecutionInfo taskInfo) {
        // Only the two background sync types react: MY_SEGMENTS_SYNC reloads my segments, and
        // SPLITS_SYNC loads splits for the key through fetchSegments with no listener. Other types
        // are ignored.
        switch (taskInfo.getTaskType()) {
            case MY_SEGMENTS_SYNC:
                Logger.v("Loading my segments updated in background");
                this.mySegmentsSynchronizer.submitMySegmentsLoadingTask();
                return;
            case SPLITS_SYNC:
                this.syncController.fetchSegments(null);
                return;
            default:
                return;
        }
    }

    @Override
    public void pause() {
        // The periodic schedules are cancelled first and the executors paused after; resume undoes
        // the pause but restores only recording.
        stopPeriodicRecording();
        stopPeriodicFetching();
        this.recordsTaskExecutor.pause();
        this.splitsTaskExecutor.pause();
    }

    @Override
    public void resume() {
        this.recordsTaskExecutor.resume();
        this.splitsTaskExecutor.resume();
        // Periodic fetching is not restarted here; only startPeriodicFetching schedules it again.
        if (this.config.userConsent() == UserConsent.GRANTED) {
            startPeriodicRecording();
        }
    }

    @Override
    public synchronized void stopPeriodicFetching() {
        this.syncController.cancelScheduled();
        this.mySegmentsSynchronizer.stopPeriodicFetching();
    }

    @Override
    public void stopPeriodicRecording() {
        this.recordsTaskExecutor.stopTask(this.recorderTaskId);
        this.eventsRecorder.stopPeriodicRecording();
        // Cleared after stopping, so a second call passes a null id to stopTask.
        this.recorderTaskId = null;
    }

    @Override
    public void loadMySegments() {
        this.mySegmentsSynchronizer.loadMySegmentsFromCache();
    }

    @Override
    public void destroy() {
        // Timers and segment sync stop before flushRecords, which sends queued events only when
        // consent is GRANTED.
        this.syncController.stopTimers();
        this.mySegmentsSynchronizer.destroy();
        flushRecords();
    }

    @Override
    public void synchronizeMySegments() {
        this.mySegmentsSynchronizer.synchronizeMySegments();
    }

    @Override
    public synchronized void startPeriodicFetching() {
        this.syncController.startPeriodic();
        startSegmentsFetching();
        // Records a POLLING sync-mode telemetry event stamped with the current epoch milliseconds.
        this.eventBus.recordStreamingEvents(new SyncModeUpdateStreamingEvent(SyncModeUpdateStreamingEvent.Mode.POLLING, System.currentTimeMillis()));
        Logger.i("Periodic fetcher tasks scheduled");
    }

    @Override
    public void startPush() {
        // Only loads cached attributes through the attributes registry.
        this.pushManager.loadAttributesFromCache();
    }

    @Override
    public void startPeriodicRecording() {
        scheduleRecorderTask();
        this.eventsRecorder.startPeriodicRecording();
        Logger.i("Periodic recording tasks scheduled");
    }

    @Override
    public void updateSyncDelay(long secs) {
        // Replaces and restarts the controller's update runner with a task built for secs.
        this.syncController.updateDelay(secs);
    }

    @Override
    public void registerMySegmentsSynchronizer(String featureName, MySegmentsSynchronizer callback) {
        // Register and unregister calls are forwarded unchanged to the my-segments or attributes
        // registry.
        this.mySegmentsSynchronizer.registerMySegmentsSynchronizer(featureName, callback);
    }

    @Override
    public void synchronizeSplits() {
        // With a SyncControllerImpl, this runs its serial batch of cache filter, split load and
        // timer start.
        this.syncController.runSyncTasks();
    }

    @Override
    public void startSyncTimer() {
        this.syncController.startPeriodTimer();
    }

    @Override
    public void unregisterMySegmentsSynchronizer(String featureName) {
        this.mySegmentsSynchronizer.unregisterMySegmentsSynchronizer(featureName);
    }

    @Override
    public void unregisterAttributesSynchronizer(String userTrafficKey) {
        this.pushManager.unregisterAttributesSynchronizer(userTrafficKey);
    }

    @Override
    public void registerAttributesSynchronizer(String userTrafficKey, AttributesSynchronizer controlListener) {
        this.pushManager.registerAttributesSynchronizer(userTrafficKey, controlListener);
    }

    /**
     * Each flush gives flushRunner a fresh recorder task and starts it, then flushes the
     * impression manager. Without GRANTED consent, nothing happens.
     */
    public void flushRecords() {
        if (this.config.userConsent() == UserConsent.GRANTED) {
            this.flushRunner.setTask(this.taskFactory.createEventsRecorderTask());
            this.flushRunner.start();
            this.eventsRecorder.flush();
        }
    }
}
