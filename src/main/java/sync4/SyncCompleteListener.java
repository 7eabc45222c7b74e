/*
 * Task listener that forwards its fixed internal event to the events manager on each SUCCESS
 * result, for any task type; other statuses are ignored.
 */
package sync4;

import com.google.common.base.Preconditions;

import io.split.android.client.events.ISplitEventsManager;
import io.split.android.client.events.SplitInternalEvent;
import io.split.android.client.service.executor.SplitTaskExecutionInfo;
import io.split.android.client.service.executor.SplitTaskExecutionListener;
import io.split.android.client.service.executor.SplitTaskExecutionStatus;

public class SyncCompleteListener implements SplitTaskExecutionListener {
    private final ISplitEventsManager callback;
    private final SplitInternalEvent event;

    /**
     * Both arguments are required; SyncControllerImpl builds one with SPLITS_LOADED_FROM_STORAGE
     * for its split loading task.
     */
    public SyncCompleteListener(ISplitEventsManager splitEventsManager, SplitInternalEvent event) {
        this.callback = Preconditions.checkNotNull(splitEventsManager);
        this.event = Preconditions.checkNotNull(event);
    }

    @Override
    public void taskExecuted(SplitTaskExecutionInfo taskInfo) {
        if (taskInfo.getStatus().equals(SplitTaskExecutionStatus.SUCCESS)) {
            this.callback.notifyInternalEvent(this.event);
        }
    }
}
