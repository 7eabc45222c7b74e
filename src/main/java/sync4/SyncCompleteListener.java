package sync4;

import checks.Require;
import readiness.EventsManager;
import readiness.InternalEvent;
import tasks.TaskExecutionListener;
import tasks.TaskInfo;
import tasks.TaskStatus;

/**
 * Forwards one fixed internal event to the events manager only when a task reports SUCCESS. Any
 * other status notifies nothing.
 */
public class SyncCompleteListener implements TaskExecutionListener {
    private final EventsManager callback;
    private final InternalEvent event;

    public SyncCompleteListener(EventsManager splitEventsManager, InternalEvent event) {
        this.callback = (EventsManager) Require.nonNull(splitEventsManager);
        this.event = (InternalEvent) Require.nonNull(event);
    }

    @Override
    public void taskExecuted(TaskInfo taskInfo) {
        if (taskInfo.getStatus().equals(TaskStatus.SUCCESS)) {
            this.callback.notifyEvent(this.event);
        }
    }
}
