/*
 * Names an ExecutorService type and adds no methods of its own.
 */
package asynctasks;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {
}
