/*
 * Adapts a Handler to the Executor interface, so code written for executors can post work to that
 * handler's looper thread.
 */
package asynctasks;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs commands on the thread of a Handler's looper.
 */
public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post returns false when the looper is quitting, and this turns that into an exception
        // instead of dropping the command silently.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }

    public boolean isCurrentThread() {
        return handler.getLooper().getThread() == Thread.currentThread();
    }
}
