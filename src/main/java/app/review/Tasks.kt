package app.review

import ic.b_2
import ic.c_2
import ic.e_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * onCancel runs when the coroutine is cancelled; nothing here cancels the task itself.
 */
suspend fun <T> awaitTask(task: e_2<T>, onCancel: () -> Unit = NoOpAction): T = suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
    cont.invokeOnCancellation { onCancel() }
    // When h() is true the result is read at once instead of registering listeners.
    if (task.h()) {
        if (task.i()) {
            cont.resume(task.g())
        } else {
            cont.resumeWithException(task.f()!!)
        }
    } else {
        task.d(object : c_2 {
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(o: Any?) = cont.resume(o as T)
        })
        task.b(object : b_2 {
            override fun onFailure(e: Exception) = cont.resumeWithException(e)
        })
    }
}
