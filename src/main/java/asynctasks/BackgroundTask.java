/*
 * Base for one-shot work that runs doInBackground and reports through callbacks, guarded by an
 * atomic state. run proceeds only from INITIALIZED, so a second run, or a run after cancel, does
 * nothing. cancel fires onCancelled only if run has not started.
 */
package asynctasks;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask implements Runnable {
    protected final AtomicInteger state = new AtomicInteger(State.INITIALIZED);

    protected abstract void cleanup(Object result);

    protected abstract Object doInBackground() throws IOException;

    protected abstract void onError(Exception e);

    protected abstract void onSuccess(Object result);

    protected abstract void onCancelled();

    public final void run() {
        if (!state.compareAndSet(State.INITIALIZED, State.RUNNING)) {
            return;
        }

        // On failure only onError is called, with no cleanup. On success cleanup runs after
        // onSuccess even if onSuccess throws.
        final Object result;
        try {
            result = doInBackground();
        } catch (Exception e) {
            state.set(State.FAILED);
            onError(e);
            return;
        }

        state.set(State.SUCCESSFUL);

        try {
            onSuccess(result);
        } finally {
            cleanup(result);
        }
    }

    public void cancel() {
        if (state.compareAndSet(State.INITIALIZED, State.CANCELING)) {
            onCancelled();
        }
    }

    private static final class State {
        public static final int CANCELING = 2;
        public static final int FAILED = 4;
        public static final int INITIALIZED = 0;
        public static final int RUNNING = 1;
        public static final int SUCCESSFUL = 3;

    }
}
