package sync4;

import java.util.ArrayList;
import java.util.List;

import checks.Require;
import config.SyncConfig;
import config.TaskRunnerFactory;
import readiness.EventsManager;
import readiness.InternalEvent;
import runners.TaskRunner;
import syncevents.SyncEvent;
import syncevents.SyncEventStorage;
import tasks.TaskBatchItem;
import tasks.TaskExecutionListener;
import tasks.TaskExecutor;
import tasks.TaskFactory;
import tasks.TaskInfo;
import tasks.TaskStatus;
import tasks.TaskType;

public class SyncControllerImpl implements SyncController {

    private final TaskExecutor splitsTaskExecutor;

    private final TaskExecutor myTaskExecutor;

    private final SyncConfig config;

    private final TaskFactory taskFactory;

    private final TaskRunner syncTaskRunner;

    private final TaskRunner updateTaskRunner;

    private final TaskExecutionListener syncListener;

    private final SyncCompleteListener splitsLoadedListener;

    private String scheduledTaskId;

    private final String key;

    /**
     * myTasksScheduler and fetcherFactory must be non-null even though neither is checked. Both
     * runners and the periodic schedule are built on that executor.
     */
    public SyncControllerImpl(SyncConfig taskManagerConfig, TaskExecutor splitsTasksScheduler, TaskExecutor myTasksScheduler, TaskFactory taskFactory, EventsManager syncTasksCompleteListener, TaskRunnerFactory fetcherFactory, SyncEventStorage splitEventsStorage, String str) {
        this.splitsTaskExecutor = (TaskExecutor) Require.nonNull(splitsTasksScheduler);
        this.myTaskExecutor = myTasksScheduler;
        this.config = (SyncConfig) Require.nonNull(taskManagerConfig);
        this.taskFactory = (TaskFactory) Require.nonNull(taskFactory);
        // The sync and update runners are separate, so setting a new update task leaves the sync
        // runner's task unchanged.
        TaskRunner syncRunner = fetcherFactory.create(myTasksScheduler, 1);
        this.syncTaskRunner = syncRunner;
        TaskRunner updateRunner = fetcherFactory.create(myTasksScheduler, 1);
        this.updateTaskRunner = updateRunner;
        // Without event storage the listener is null, and every task below is then run with no
        // listener.
        if (splitEventsStorage != null) {
            // Records a successful sync event whenever a sync task succeeds
            this.syncListener = new TaskExecutionListener() {
                @Override
                public void taskExecuted(TaskInfo taskInfo) {
                    if (taskInfo.getStatus() == TaskStatus.SUCCESS) {
                        splitEventsStorage.add(new SyncEvent(SyncEvent.Type.SUCCESSFUL_SYNC));
                    }
                }
            };
        } else {
            this.syncListener = null;
        }
        // The timer runner's task is created with true, while periodic scheduling creates it with
        // false.
        syncRunner.setTask(taskFactory.createSyncTask(true), this.syncListener);
        this.splitsLoadedListener = new SyncCompleteListener(syncTasksCompleteListener, InternalEvent.SPLITS_LOADED_FROM_STORAGE);
        this.key = str;
    }

    private void schedulePeriodicSync() {
        // The refresh rate is both the initial delay and the period, so the first periodic sync
        // waits one full interval.
        this.scheduledTaskId = this.myTaskExecutor.schedule(this.taskFactory.createSyncTask(false), this.config.getRefreshRate(), this.config.getRefreshRate(), this.syncListener);
    }

    @Override
    public void cancelScheduled() {
        // scheduledTaskId is null until startPeriodic has run.
        this.myTaskExecutor.stopTask(this.scheduledTaskId);
    }

    @Override
    public void startPeriodic() {
        schedulePeriodicSync();
    }

    @Override
    public void fetchSegments(TaskExecutionListener syncListener) {
        this.splitsTaskExecutor.submit(this.taskFactory.createLoadTask(this.key), syncListener);
    }

    @Override
    public void runSyncTasks() {
        // The order is kept by serial execution: first the storage task, then the load task (whose
        // success fires SPLITS_LOADED_FROM_STORAGE), then the step that starts the sync timer.
        List<TaskBatchItem> list = new ArrayList<>();
        list.add(new TaskBatchItem(this.taskFactory.createStorageTask(), null));
        list.add(new TaskBatchItem(this.taskFactory.createLoadTask(this.key), this.splitsLoadedListener));
        // The lambda delays startPeriodTimer until this batch item runs.
        list.add(new TaskBatchItem(() -> createGenericTask(), null));
        this.splitsTaskExecutor.executeSerially(list);
    }

    @Override
    public void stopTimers() {
        this.syncTaskRunner.stop();
        this.updateTaskRunner.stop();
    }

    @Override
    public void startPeriodTimer() {
        this.syncTaskRunner.start();
    }

    @Override
    public void updateDelay(long periodSec) {
        // Replaces the update runner's task with one built for the new period, then starts the
        // runner.
        this.updateTaskRunner.setTask(this.taskFactory.createUpdateTask(periodSec), this.syncListener);
        this.updateTaskRunner.start();
    }

    /**
     * Side effect: starts the sync timer before returning a generic task info.
     */
    private TaskInfo createGenericTask() {
        startPeriodTimer();
        return TaskInfo.of(TaskType.GENERIC_TASK);
    }
}
