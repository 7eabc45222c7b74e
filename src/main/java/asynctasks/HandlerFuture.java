/*
 * Adapts a FutureTask to the RunnableFuture and ScheduledFuture interfaces while carrying an
 * Android Handler. Running, cancelling and waiting all delegate to the wrapped task. get blocks
 * until run has executed the work on whichever thread calls run. The delay and ordering methods
 * from ScheduledFuture throw UnsupportedOperationException.
 */
package asynctasks;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HandlerFuture implements RunnableFuture, ScheduledFuture {
    private final Handler handler;
    private final FutureTask task;

    @SuppressWarnings("unchecked")
    public HandlerFuture(Handler handler, Callable callable) {
        super();
        this.handler = handler;
        this.task = new FutureTask(callable);
    }

    @SuppressWarnings("unchecked")
    public HandlerFuture(Handler handler, Runnable runnable, Object result) {
        super();
        this.handler = handler;
        this.task = new FutureTask(runnable, result);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    public int compareDelayed(Delayed another) {
        throw new UnsupportedOperationException();
    }

	@Override
	public int compareTo(Object another) {
		// Ordering goes through compareDelayed, so comparing or sorting these futures throws.
		return this.compareDelayed((Delayed) another);
	}

    public Object get() throws InterruptedException, ExecutionException {
        return task.get();
    }

    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(timeout, unit);
    }

    public long getDelay(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    public boolean isCancelled() {
        return task.isCancelled();
    }

    public boolean isDone() {
        return task.isDone();
    }

    public void run() {
        // FutureTask runs its work at most once; calls after completion or cancel do nothing.
        task.run();

    }
}
