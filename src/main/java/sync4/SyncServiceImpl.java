package sync4;

import bus.SyncEventBus;
import checks.Require;
import config.SyncConfig;
import config.TaskRunnerFactory;
import app.split.PermissionState;
import logging.Logger;
import push.ControlListener;
import push.PushListenerRegistrar;
import push.PushManager;
import readiness.EventsManager;
import recorder.EventsRecorder;
import records.RecordsStorage;
import runners.TaskRunner;
import segments.MySegmentsSynchronizer;
import segments.SegmentsSynchronizerRegistrar;
import segments.SegmentsSynchronizerRegistry;
import streaming.SyncModeUpdate;
import syncevents.SyncEventStorage;
import tasks.TaskExecutionListener;
import tasks.TaskExecutor;
import tasks.TaskFactory;
import tasks.TaskInfo;
import tasks.TaskType;

/**
 * Coordinates record sending, sync tasks, segments and push. It also reacts to finished tasks
 * through taskExecuted.
 */
public class SyncServiceImpl implements Synchronizer, TaskExecutionListener, SegmentsSynchronizerRegistrar, PushListenerRegistrar {

    private final TaskExecutor recordsTaskExecutor;

    private final TaskExecutor splitsTaskExecutor;

    private final RecordsStorage recordsStorage;

    private final SyncConfig config;

    private final TaskFactory taskFactory;

    private final SyncController syncController;

    private final PushManager pushManager;

    private final TaskRunner flushRunner;

    private final SyncEventBus eventBus;

    private final SegmentsSynchronizerRegistry mySegmentsSynchronizer;

    private final EventsRecorder eventsRecorder;

    private String recorderTaskId;

    private TaskListener recorderListener;

    public SyncServiceImpl(SyncConfig config, TaskExecutor sendRecordTaskManager, TaskExecutor splitsTaskManager, TaskFactory taskFactory, StoreFactory storeFactory, TaskRunnerFactory syncFetcherFactory, SyncEventBus eventBus, PushManager pushManager2, SegmentsSynchronizerRegistry mySegmentsSynchronizer, EventsRecorder eventsRecorder, RecordsStorage recordsStorage, EventsManager syncTaskCompleteListener, SyncEventStorage sucessEventsStorage, String apiKey) {
        // Arguments are positional: the records executor fills the controller's
        // splitsTasksScheduler slot and the splits executor fills its myTasksScheduler slot.
        this(config, sendRecordTaskManager, splitsTaskManager, taskFactory, storeFactory, syncFetcherFactory, eventBus, pushManager2, mySegmentsSynchronizer, eventsRecorder, new SyncControllerImpl(config, sendRecordTaskManager, splitsTaskManager, taskFactory, syncTaskCompleteListener, syncFetcherFactory, sucessEventsStorage, apiKey), recordsStorage);
    }

    public SyncServiceImpl(SyncConfig config, TaskExecutor sendRecordTaskManager, TaskExecutor splitsTaskManager, TaskFactory taskFactory, StoreFactory storeFactory, TaskRunnerFactory syncFetcherFactory, SyncEventBus eventBus, PushManager pushManager2, SegmentsSynchronizerRegistry mySegmentsSynchronizer, EventsRecorder eventsRecorder, SyncController syncController, RecordsStorage recordsStorage) {
        this.recordsTaskExecutor = (TaskExecutor) Require.nonNull(sendRecordTaskManager);
        this.splitsTaskExecutor = (TaskExecutor) Require.nonNull(splitsTaskManager);
        this.recordsStorage = (RecordsStorage) Require.nonNull(recordsStorage);
        this.config = (SyncConfig) Require.nonNull(config);
        this.taskFactory = (TaskFactory) Require.nonNull(taskFactory);
        this.syncController = (SyncController) Require.nonNull(syncController);
        this.pushManager = pushManager2;
        // Flushing runs on the splits executor, apart from the scheduled recorder task on the
        // records executor.
        this.flushRunner = syncFetcherFactory.createWithRetries(this.splitsTaskExecutor, 1, 3);
        this.eventBus = (SyncEventBus) Require.nonNull(eventBus);
        this.mySegmentsSynchronizer = (SegmentsSynchronizerRegistry) Require.nonNull(mySegmentsSynchronizer);
        this.eventsRecorder = (EventsRecorder) Require.nonNull(eventsRecorder);
        // Must follow the recordsStorage and recordsTaskExecutor assignments, because the counter
        // requires both to be non-null.
        createRecorderListener();
        // When enabled, this object is registered as the store factory's listener. Otherwise the
        // store factory is stopped.
        if (this.config.isStoreListenerEnabled()) {
            storeFactory.setListener(this);
            storeFactory.start();
        } else {
            storeFactory.stop();
        }
    }

    private void scheduleRecorderTask() {
        // Zero initial delay: the recorder runs at once and then every push-rate interval. The id
        // is kept so stopPeriodicRecording can cancel it.
        this.recorderTaskId = this.recordsTaskExecutor.schedule(this.taskFactory.createEventsRecorderTask(), 0, this.config.getRecordsPushRate(), this.recorderListener);
    }

    private void createRecorderListener() {
        // 5 MB limit for records that could not be sent
        this.recorderListener = new NonSentRecordsCounter(TaskType.EVENTS_RECORDER, this.recordsStorage, this.config.getRecordsQueueSize(), 5242880, this.recordsTaskExecutor);
    }

    private void startSegmentsFetching() {
        this.mySegmentsSynchronizer.startPeriodicFetching();
    }

    @Override
    public void taskExecuted(TaskInfo taskInfo) {
        // SPLITS_SYNC chains a segment fetch with no listener, and MY_SEGMENTS_SYNC reloads
        // segments. All other types are ignored.
        switch (taskInfo.getTaskType()) {
            case MY_SEGMENTS_SYNC:
                Logger.verbose("Loading my segments updated in background");
                this.mySegmentsSynchronizer.reloadMySegments();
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
        // Cancels periodic work first, then pauses both executors.
        stopPeriodicRecording();
        stopPeriodicFetching();
        this.recordsTaskExecutor.pause();
        this.splitsTaskExecutor.pause();
    }

    @Override
    public void resume() {
        // Executors resume before the recorder task is rescheduled. Recording restarts only with
        // GRANTED permission, and periodic fetching is not restarted here.
        this.recordsTaskExecutor.resume();
        this.splitsTaskExecutor.resume();
        if (this.config.getPermissionState() == PermissionState.GRANTED) {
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
        // Clearing the id marks that no recorder task is scheduled.
        this.recordsTaskExecutor.stopTask(this.recorderTaskId);
        this.eventsRecorder.stopPeriodicRecording();
        this.recorderTaskId = null;
    }

    @Override
    public void loadMySegments() {
        this.mySegmentsSynchronizer.loadMySegments();
    }

    @Override
    public void destroy() {
        // Timers stop before the final flush. The flush sends only when permission is GRANTED.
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
        // Announces POLLING mode with the current wall-clock millis.
        this.eventBus.publish(new SyncModeUpdate(SyncModeUpdate.Mode.POLLING, System.currentTimeMillis()));
        Logger.info("Periodic fetcher tasks scheduled");
    }

    @Override
    public void startPush() {
        this.pushManager.start();
    }

    @Override
    public void startPeriodicRecording() {
        scheduleRecorderTask();
        this.eventsRecorder.startPeriodicRecording();
        Logger.info("Periodic recording tasks scheduled");
    }

    @Override
    public void updateSyncDelay(long secs) {
        this.syncController.updateDelay(secs);
    }

    @Override
    public void registerMySegmentsSynchronizer(String featureName, MySegmentsSynchronizer callback) {
        this.mySegmentsSynchronizer.register(featureName, callback);
    }

    @Override
    public void synchronizeSplits() {
        this.syncController.runSyncTasks();
    }

    @Override
    public void startSyncTimer() {
        this.syncController.startPeriodTimer();
    }

    @Override
    public void unregisterMySegmentsSynchronizer(String featureName) {
        this.mySegmentsSynchronizer.unregister(featureName);
    }

    @Override
    public void unregisterPushListener(String userTrafficKey) {
        this.pushManager.unregister(userTrafficKey);
    }

    @Override
    public void registerPushListener(String userTrafficKey, ControlListener controlListener) {
        this.pushManager.register(userTrafficKey, controlListener);
    }

    public void flushRecords() {
        // Without GRANTED permission nothing is sent.
        if (this.config.getPermissionState() == PermissionState.GRANTED) {
            // A new recorder task is assigned on each call before the runner starts. The events
            // recorder is then asked to flush.
            this.flushRunner.assignTask(this.taskFactory.createEventsRecorderTask());
            this.flushRunner.start();
            this.eventsRecorder.flush();
        }
    }
}
