/*
 * Marker subtype of SplitTaskExecutionListener that adds no methods; NonSentRecordsCounter
 * implements it.
 */
package sync4;

public interface TaskListener extends io.split.android.client.service.executor.SplitTaskExecutionListener {
}
