/*
 * Suspending wrappers that run the Play in-app review request and launch tasks through awaitTask,
 * returning ReviewInfo or resuming once launching completes.
 */
package app.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

suspend fun requestReviewFlow2(reviewManager: ReviewManager): ReviewInfo {
    return awaitTask(reviewManager.requestReviewFlow())
}

suspend fun launchReviewFlow2(reviewManager: ReviewManager, activity: Activity, reviewInfo: ReviewInfo): Unit {
    awaitTask(reviewManager.launchReviewFlow(activity, reviewInfo))
}
