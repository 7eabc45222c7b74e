/*
 * Bridges a Play services Task into a suspending call that returns its result, throws its
 * exception, or cancels the coroutine. A task that is already complete is resolved at once;
 * otherwise the success, failure and cancel listeners each resume the continuation. Cancelling the
 * coroutine only runs onCancel and leaves the task itself running.
 */
package app.review

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> awaitTask(task: Task<T>, onCancel: () -> Unit = NoOpAction): T = suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
    cont.invokeOnCancellation { onCancel() }
    // When the task is complete the result is read at once instead of registering listeners.
    if (task.isComplete) {
        if (task.isSuccessful) {
            cont.resume(task.result)
        } else {
            // A failed task with no exception is treated as cancellation, so the caller receives a
            // CancellationException.
            task.exception?.let { cont.resumeWithException(it) } ?: cont.cancel()
        }
    } else {
        task.addOnSuccessListener(object : OnSuccessListener<T> {
            override fun onSuccess(o: T) = cont.resume(o)
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) = cont.resumeWithException(e)
        })
        task.addOnCanceledListener(object : OnCanceledListener {
            override fun onCanceled() {
                cont.cancel()
            }
        })
    }
}
