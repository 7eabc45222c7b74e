package sync4;

import io.split.android.client.lifecycle.SplitLifecycleAware;

/**
 * The sync work {@link SyncServiceImpl} drives: loading cached data, fetching flags and segments
 * (once or periodically), recording, and tearing down.
 */
public interface Synchronizer extends SplitLifecycleAware {
    void synchronizeSplits();

    void startSyncTimer();

    void updateSyncDelay(long secs);

    void loadMySegments();

    void synchronizeMySegments();

    void startPush();

    void startPeriodicFetching();

    void stopPeriodicFetching();

    void startPeriodicRecording();

    void stopPeriodicRecording();

    void destroy();
}
