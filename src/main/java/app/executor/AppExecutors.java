package app.executor;

import java.util.concurrent.Executor;

import tasks.Promotions;

/**
 * Hands out the main-thread executor and the Promotions instance built by the implementation.
 */
public interface AppExecutors {
    Executor getMainExecutor();
    void execute(Runnable command);
    Promotions getSerialExecutor();
}
