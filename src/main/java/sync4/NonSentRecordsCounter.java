/*
 * Task listener that, for one configured task type, adds up the record and byte counts that ERROR
 * results report as not sent. The limits, storage and executor are stored at construction, while
 * taskExecuted reads only the task type and the two atomic counters.
 */
package sync4;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.google.common.base.Preconditions;

import io.split.android.client.service.executor.SplitTaskExecutionInfo;
import io.split.android.client.service.executor.SplitTaskExecutionStatus;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.service.executor.SplitTaskType;
import io.split.android.client.storage.common.StoragePusher;

public class NonSentRecordsCounter implements TaskListener {

    private final SplitTaskType taskType;

    private final StoragePusher recordsStorage;

    private final SplitTaskExecutor taskExecutor;

    private final AtomicInteger nonSentRecords;

    private final AtomicLong nonSentBytes;

    private final int recordsLimit;

    private final long bytesLimit;

    /**
     * i is the record limit and j the byte limit; SyncServiceImpl passes eventsQueueSize and
     * 5242880.
     */
    public NonSentRecordsCounter(SplitTaskType taskType2, StoragePusher recordsStorage, int i, long j, SplitTaskExecutor taskScheduler) {
        this.taskType = Preconditions.checkNotNull(taskType2);
        this.recordsStorage = Preconditions.checkNotNull(recordsStorage);
        this.taskExecutor = Preconditions.checkNotNull(taskScheduler);
        this.nonSentRecords = new AtomicInteger(0);
        this.nonSentBytes = new AtomicLong(0);
        this.recordsLimit = i;
        this.bytesLimit = j;
    }

    @Override
    public void taskExecuted(SplitTaskExecutionInfo taskInfo) {
        if (this.taskType.equals(taskInfo.getTaskType())) {
            // Successes do not reset the counters; for example, two failed runs reporting 10 and 5
            // records leave nonSentRecords at 15.
            if (taskInfo.getStatus().equals(SplitTaskExecutionStatus.ERROR)) {
                this.nonSentRecords.addAndGet(taskInfo.getIntegerValue("NON_SENT_RECORDS"));
                this.nonSentBytes.addAndGet(taskInfo.getLongValue("NON_SENT_BYTES"));
            }
        }
    }
}
