/*
 * Contract for scheduling, running and stopping split sync tasks, implemented by
 * SyncControllerImpl.
 */
package sync4;

import io.split.android.client.service.executor.SplitTaskExecutionListener;

public interface SyncController {
    void cancelScheduled();

    void startPeriodic();

    void fetchSegments(SplitTaskExecutionListener listener);

    void runSyncTasks();

    void stopTimers();

    void startPeriodTimer();

    void updateDelay(long periodSec);
}
