/*
 * Coordinates split synchronization over two executors. splitsTaskExecutor runs one-off split
 * loading and the serial startup batch, while myTaskExecutor backs the periodic schedule and two
 * retry-backoff runners. runSyncTasks filters the cache, loads splits for the key and then starts
 * the sync runner. When a broadcaster is given, one shared listener pushes a SUCCESSFUL_SYNC
 * status for every successful sync or update task. cancelScheduled stops the id that startPeriodic
 * stored.
 */
package sync4;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import io.split.android.client.RetryBackoffCounterTimerFactory;
import io.split.android.client.SplitClientConfig;
import io.split.android.client.events.ISplitEventsManager;
import io.split.android.client.events.SplitInternalEvent;
import io.split.android.client.service.executor.SplitTaskBatchItem;
import io.split.android.client.service.executor.SplitTaskExecutionInfo;
import io.split.android.client.service.executor.SplitTaskExecutionListener;
import io.split.android.client.service.executor.SplitTaskExecutionStatus;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.executor.SplitTaskFactory;
import io.split.android.client.service.executor.SplitTaskType;
import io.split.android.client.service.sseclient.feedbackchannel.PushManagerEventBroadcaster;
import io.split.android.client.service.sseclient.feedbackchannel.PushStatusEvent;
import io.split.android.client.service.sseclient.sseclient.RetryBackoffCounterTimer;

public class SyncControllerImpl implements SyncController {

    private final SplitTaskExecutor splitsTaskExecutor;

    private final SplitTaskExecutor myTaskExecutor;

    private final SplitClientConfig config;

    private final SplitTaskFactory taskFactory;

    private final RetryBackoffCounterTimer syncTaskRunner;

    private final RetryBackoffCounterTimer updateTaskRunner;

    private final SplitTaskExecutionListener syncListener;

    private final SyncCompleteListener splitsLoadedListener;

    private String scheduledTaskId;

    private final String key;

    public SyncControllerImpl(SplitClientConfig taskManagerConfig, SplitTaskExecutor splitsTasksScheduler, SplitTaskExecutor myTasksScheduler, SplitTaskFactory taskFactory, ISplitEventsManager syncTasksCompleteListener, RetryBackoffCounterTimerFactory fetcherFactory, PushManagerEventBroadcaster splitEventsStorage, String str) {
        this.splitsTaskExecutor = Preconditions.checkNotNull(splitsTasksScheduler);
        // Not null-checked, unlike the other executor, yet it backs both runners and the periodic
        // schedule.
        this.myTaskExecutor = myTasksScheduler;
        this.config = Preconditions.checkNotNull(taskManagerConfig);
        this.taskFactory = Preconditions.checkNotNull(taskFactory);
        RetryBackoffCounterTimer syncRunner = fetcherFactory.create(myTasksScheduler, 1);
        this.syncTaskRunner = syncRunner;
        RetryBackoffCounterTimer updateRunner = fetcherFactory.create(myTasksScheduler, 1);
        this.updateTaskRunner = updateRunner;
        // Without a broadcaster, syncListener stays null and is still passed to the runners and
        // the schedule, so no sync status events are pushed.
        if (splitEventsStorage != null) {
            // Records a successful sync event whenever a sync task succeeds
            this.syncListener = new SplitTaskExecutionListener() {
                @Override
                public void taskExecuted(SplitTaskExecutionInfo taskInfo) {
                    if (taskInfo.getStatus() == SplitTaskExecutionStatus.SUCCESS) {
                        splitEventsStorage.pushMessage(new PushStatusEvent(PushStatusEvent.EventType.SUCCESSFUL_SYNC));
                    }
                }
            };
        } else {
            this.syncListener = null;
        }
        // The sync runner's task is set only here; startPeriodTimer just starts it, while the
        // periodic schedule builds its own task with false.
        syncRunner.setTask(taskFactory.createSplitsSyncTask(true), this.syncListener);
        this.splitsLoadedListener = new SyncCompleteListener(syncTasksCompleteListener, SplitInternalEvent.SPLITS_LOADED_FROM_STORAGE);
        this.key = str;
    }

    private void schedulePeriodicSync() {
        // Initial delay and period are both featuresRefreshRate, so the first run waits one full
        // interval. Calling this again replaces the stored id, so cancelScheduled then stops only
        // the latest schedule.
        this.scheduledTaskId = this.myTaskExecutor.schedule(this.taskFactory.createSplitsSyncTask(false), this.config.featuresRefreshRate(), this.config.featuresRefreshRate(), this.syncListener);
    }

    @Override
    public void cancelScheduled() {
        this.myTaskExecutor.stopTask(this.scheduledTaskId);
    }

    @Override
    public void startPeriodic() {
        schedulePeriodicSync();
    }

    @Override
    public void fetchSegments(SplitTaskExecutionListener syncListener) {
        // The parameter shadows the syncListener field, so only the passed listener sees the
        // result; SyncServiceImpl passes null.
        this.splitsTaskExecutor.submit(this.taskFactory.createLoadSplitsTask(this.key), syncListener);
    }

    @Override
    public void runSyncTasks() {
        // Items go to executeSerially in this order, so the sync runner is started only by the
        // last item, after the cache filter and the split load. The load item's listener raises
        // SPLITS_LOADED_FROM_STORAGE on success.
        List<SplitTaskBatchItem> list = new ArrayList<>();
        list.add(new SplitTaskBatchItem(this.taskFactory.createFilterSplitsInCacheTask(), null));
        list.add(new SplitTaskBatchItem(this.taskFactory.createLoadSplitsTask(this.key), this.splitsLoadedListener));
        // The lambda defers createGenericTask until the executor reaches this item.
        list.add(new SplitTaskBatchItem(() -> createGenericTask(), null));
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
        // Each call replaces the update runner's task with one built for the new period, then
        // starts it.
        this.updateTaskRunner.setTask(this.taskFactory.createSplitsUpdateTask(periodSec), this.syncListener);
        this.updateTaskRunner.start();
    }

    private SplitTaskExecutionInfo createGenericTask() {
        startPeriodTimer();
        return SplitTaskExecutionInfo.success(SplitTaskType.GENERIC_TASK);
    }
}
