package com.server.auditor.ssh.client.interactors.survey

import android.content.Context
import android.os.Build
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import sync3.CustomerSurveyRepository
import java.util.Date

/**
 * The customer survey shown as an in-app message: a 1-5 rating, then either a text feedback (low
 * ratings) or an offer to leave a review (high ratings). Each answer is reported to the server;
 * the listeners run on the main thread once the report is done, whatever its outcome.
 */
class SurveyInteractor(
    private val context: Context,
    private val repository: CustomerSurveyRepository
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun interface SubmitListener {
        fun onTextFeedbackSubmitted()
    }

    fun interface DismissListener {
        fun onTextFeedbackDismissed()
    }

    interface AskLeaveReviewListener {
        /** Review in the app store's own sheet. */
        fun onAskLeaveReviewYes()

        /** Review on the web page. */
        fun onAskLeaveReviewNo()
    }

    fun interface AskLeaveReviewDismissListener {
        fun onAskLeaveReviewDismissed()
    }

    fun interface OptionSelectedListener {
        fun onRateUsOptionSelected()
    }

    interface ActionListener {
        fun onRateUsDismissed()

        fun onRateUsConfirmed()
    }

    private fun report(action: CustomerSurveyAction, rating: Int?, feedback: String?, then: (Boolean) -> Unit = {}) {
        scope.launch {
            val result = repository.submitSurvey(action, rating, Date(), feedback)
            then(result == CustomerSurveyRepository.SurveyResult.Success)
        }
    }

    /** A low rating was picked: the text feedback sheet follows. */
    fun selectRateUsOption(listener: OptionSelectedListener) {
        listener.onRateUsOptionSelected()
    }

    /** A high rating was picked: once the server has it, the user is asked for a review. */
    fun performRateUsAction(rating: Int, listener: ActionListener) {
        report(CustomerSurveyAction.RATED, rating, null) { reported ->
            if (reported) listener.onRateUsConfirmed() else listener.onRateUsDismissed()
        }
    }

    fun cancelRateUs() {
        report(CustomerSurveyAction.DISMISSED, null, null)
    }

    fun submitTextFeedback(rating: Int, feedback: String, listener: SubmitListener) {
        report(CustomerSurveyAction.RATED, rating, feedback) { listener.onTextFeedbackSubmitted() }
    }

    fun dismissTextFeedback(rating: Int, listener: DismissListener) {
        report(CustomerSurveyAction.RATED, rating, null) { listener.onTextFeedbackDismissed() }
    }

    fun cancelTextFeedback(rating: Int) {
        report(CustomerSurveyAction.RATED, rating, null)
    }

    /** The store's review sheet when the app came from that store, else the review web page. */
    fun acceptAskLeaveReview(rating: Int, listener: AskLeaveReviewListener) {
        if (installedFromPlayStore()) listener.onAskLeaveReviewYes() else listener.onAskLeaveReviewNo()
    }

    fun declineAskLeaveReview(rating: Int, listener: AskLeaveReviewDismissListener) {
        listener.onAskLeaveReviewDismissed()
    }

    fun cancelAskLeaveReview(rating: Int) {
    }

    /** Drops the reports still on their way (the signed-out account's). */
    fun reset() {
        scope.coroutineContext.cancelChildren()
    }

    private fun installedFromPlayStore(): Boolean {
        val packageManager = context.packageManager
        val installer = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
        return installer == "com.android.vending"
    }
}
