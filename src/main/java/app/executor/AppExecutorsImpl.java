/*
 * Runs background work through one SerialExecutor built around the executor passed in, so tasks
 * given to execute run one after another, and runs main-thread work through a Handler bound to the
 * main looper. The Executor returned by getMainExecutor only posts each command to that Handler
 * through postToMain.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

public class AppExecutorsImpl implements AppExecutors {
    private final Handler mainHandler;
    private final Executor mainExecutor;
    private final SerialExecutor serialExecutor;

    /**
     * The given executor is handed to SerialExecutor; main-thread work goes through a Handler on the
     * main looper instead.
     */
    public AppExecutorsImpl(Executor executor) {
        // Uses Looper.getMainLooper rather than the calling thread's looper, so the instance can
        // be built on any thread and still post to the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                postToMain(command);
            }
        };
        serialExecutor = new SerialExecutor(executor);
    }

    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public void execute(Runnable command) {
        serialExecutor.execute(command);
    }

    @Override
    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }

    public void postToMain(Runnable command) {
        mainHandler.post(command);
    }
}
