// Stand-in for the two suspend extensions of Play's review-ktx library, which the package registry
// does not serve: they await the Tasks of the real ReviewManager (com.google.android.play:review).
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Asks the store for a review flow; throws what the task failed with. */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()

/** Shows the review flow over the activity and returns once the flow has ended. */
suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    launchReviewFlow(activity, reviewInfo).await()
}

private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        val exception = task.exception
        if (exception != null) {
            continuation.resumeWithException(exception)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(task.result as T)
        }
    }
}
