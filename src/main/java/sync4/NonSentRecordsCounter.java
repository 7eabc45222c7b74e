package sync4;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import checks.Require;
import records.RecordsStorage;
import tasks.TaskExecutor;
import tasks.TaskInfo;
import tasks.TaskStatus;
import tasks.TaskType;

/**
 * Accumulates the record and byte counts that failed tasks of one type report.
 */
public class NonSentRecordsCounter implements TaskListener {

    private final TaskType taskType;

    private final RecordsStorage recordsStorage;

    private final TaskExecutor taskExecutor;

    private final AtomicInteger nonSentRecords;

    private final AtomicLong nonSentBytes;

    private final int recordsLimit;

    private final long bytesLimit;

    /**
     * i is stored as the record limit and j as the byte limit.
     */
    public NonSentRecordsCounter(TaskType taskType2, RecordsStorage recordsStorage, int i, long j, TaskExecutor taskScheduler) {
        this.taskType = (TaskType) Require.nonNull(taskType2);
        this.recordsStorage = (RecordsStorage) Require.nonNull(recordsStorage);
        this.taskExecutor = (TaskExecutor) Require.nonNull(taskScheduler);
        this.nonSentRecords = new AtomicInteger(0);
        this.nonSentBytes = new AtomicLong(0);
        this.recordsLimit = i;
        this.bytesLimit = j;
    }

    @Override
    public void taskExecuted(TaskInfo taskInfo) {
        // Other task types and non-ERROR outcomes are ignored. For example, two failures each
        // reporting 3 records and 1000 bytes give totals of 6 and 2000.
        if (this.taskType.equals(taskInfo.getTaskType())) {
            if (taskInfo.getStatus().equals(TaskStatus.ERROR)) {
                this.nonSentRecords.addAndGet(taskInfo.getIntValue("NON_SENT_RECORDS"));
                this.nonSentBytes.addAndGet(taskInfo.getLongValue("NON_SENT_BYTES"));
            }
        }
    }
}
