package app.executor;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

/**
 * Hands out the main-thread executor and the SerialExecutor instance built by the implementation.
 */
public interface AppExecutors {
    Executor getMainExecutor();
    void execute(Runnable command);
    SerialExecutor getSerialExecutor();
}
