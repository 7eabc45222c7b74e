/*
 * Routes in-app messages that arrive at an activity to one of three flows, chosen by the message
 * action: a queued grant-access bottom sheet, a launch of the new-crypto screen, or a chain of
 * survey sheets. The grant-access and survey flows wait in coroutines in the activity's
 * lifecycleScope, and these rerun each time the activity reaches RESUMED. On each pass they check
 * login and lock state, the visible leaf fragment and the config store's busy flag before showing
 * anything. The pendingMessages queue and the grantAccessShowing and rateUsShowing flags are the
 * shared state: dialogs set them when shown and dismissal callbacks clear them, which keeps a
 * second grant-access sheet or a survey from opening over an open one. Finished flows hand the
 * message back to the activity, except a dismissed grant-access sheet, which instead drops it from
 * the queue and restarts the queue watcher.
 */
package app.signin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.di.ServiceLocator2
import app.editor.ConnectionCallbacks
import app.groups.GroupsFragment
import app.review.launchReviewFlow2
import app.review.requestReviewFlow2
import com.google.android.play.core.review.ReviewManagerFactory
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialog
import com.server.auditor.ssh.client.interactors.survey.SurveyInteractor
import com.server.auditor.ssh.client.navigation.AuthFragment
import com.server.auditor.ssh.client.navigation.ChangeEmail
import com.server.auditor.ssh.client.navigation.ChangePassword
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity
import com.server.auditor.ssh.client.navigation.MasterPasswordEnterEmailScreen
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.totp.ChangeEmailRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.LoginRequireTwoFactorCode
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.widget.InAppMessageDialog
import com.server.auditor.ssh.client.widget.RateUsAskLeaveReviewDialog
import com.server.auditor.ssh.client.widget.RateUsBottomSheetDialog
import com.server.auditor.ssh.client.widget.TextFeedbackBottomSheet
import logging.ErrorLogger
import kotlinx.coroutines.launch
import sync3.AuthAnalytics
import java.util.LinkedList
import java.util.Queue

/**
 * Bound to one InAppMessageRouterActivity: every dialog goes on its supportFragmentManager and
 * every coroutine runs in its lifecycleScope, so the pending watchers are cancelled when that
 * activity is destroyed.
 */
class InAppMessageRouter(
    private val containerView: InAppMessageRouterActivity,
    private val newCryptoAnalyticsRepository: AuthAnalytics,
) {

    /**
     * Set right after a grant-access sheet is shown and cleared only when that sheet is dismissed;
     * while true, the queue watcher shows nothing and canShowMessageNow refuses surveys.
     */
    private var grantAccessShowing = false
    /**
     * Set when the first rate-us sheet opens and kept true through the follow-up sheets of the
     * chain, until onMessageDismissed clears it.
     */
    private var rateUsShowing = false

    private val surveyInteractor =
        ServiceLocator2.surveyInteractor


    /**
     * Granted and retry both pass the message back to the activity but leave grantAccessShowing
     * and the queue as they are; only dismissal removes the message and frees the slot for the
     * next one.
     */
    private val grantAccessListener = object : GrantAccessBottomSheetDialog.GrantAccessListener{
        override fun onGrantAccessGranted(inAppMessage: InAppMessageModel) {
            showInAppMessage(inAppMessage)
        }

        override fun onGrantAccessRetry(inAppMessage: InAppMessageModel) {
            showInAppMessage(inAppMessage)
        }

        override fun onGrantAccessDismissed(inAppMessage: InAppMessageModel) {
            pendingMessages.remove(inAppMessage)
            grantAccessShowing = false
            // Starts a new resumed watcher with no new message, so the next queued message, if
            // any, gets its sheet on that watcher's first RESUMED pass.
            enqueueWhenResumed(null)
        }
    }
    /**
     * All flow ends that return a message to the activity go through this single call.
     */
    private fun showInAppMessage(inAppMessageModel: InAppMessageModel){
        containerView.forceInAppMessage(inAppMessageModel)
    }

    /**
     * Opened after a rate-us option is picked; all three exits end in onMessageDismissed, so
     * rateUsShowing stays true until one of them runs.
     */
    private fun showTextFeedbackDialog(surveyId: Int, inAppMessage: InAppMessageModel) {
        val listener = object : TextFeedbackBottomSheet.TextFeedbackListener {
            override fun onFeedbackSubmitted(message: String, dialog: TextFeedbackBottomSheet) {
                surveyInteractor.submitTextFeedback(
                    surveyId,
                    message,
                    object : SurveyInteractor.SubmitListener {
                        override fun onTextFeedbackSubmitted() {
                            // Called before the thanks sheet opens, so rateUsShowing is already
                            // false while that sheet is on screen.
                            onMessageDismissed(inAppMessage)
                            showThanksDialog(inAppMessage)
                        }
                    })
            }

            override fun onFeedbackDismissed(dialog: TextFeedbackBottomSheet) {
                surveyInteractor.dismissTextFeedback(
                    surveyId,
                    object : SurveyInteractor.DismissListener {
                        override fun onTextFeedbackDismissed() {
                            dialog.dismiss()
                            onMessageDismissed(inAppMessage)
                        }
                    })
            }

            // Cancel ends the flow at once without waiting for an interactor callback, unlike
            // submit and dismiss.
            override fun onCanceled() {
                surveyInteractor.cancelTextFeedback(surveyId)
                onMessageDismissed(inAppMessage)
            }
        }

        val dialog = TextFeedbackBottomSheet(inAppMessage, listener)
        dialog.show(containerView.supportFragmentManager, "textFeedbackBottomSheet")
    }

    /**
     * Reached only from the confirmed branch of the rate-us sheet; the interactor's answer to yes
     * decides between the in-app review and the review web page.
     */
    private fun showRateUsLeaveReviewDialog(surveyId: Int, inAppMessage: InAppMessageModel) {
        val callback = object : RateUsAskLeaveReviewDialog.AskLeaveReviewCallback {
            override fun onYes(dialog: RateUsAskLeaveReviewDialog) {
                surveyInteractor.acceptAskLeaveReview(
                    surveyId,
                    object : SurveyInteractor.AskLeaveReviewListener {
                        override fun onAskLeaveReviewYes() {
                            dialog.dismiss()
                            launchInAppReview()
                        }

                        override fun onAskLeaveReviewNo() {
                            dialog.dismiss()
                            launchReviewWebsite()
                        }
                    })
                // Runs right after the accept request is sent, not inside its callback, so the
                // flow counts as ended before the interactor answers with yes or no.
                onMessageDismissed(inAppMessage)
            }

            override fun onNo(dialog: RateUsAskLeaveReviewDialog) {
                surveyInteractor.declineAskLeaveReview(
                    surveyId,
                    object : SurveyInteractor.AskLeaveReviewDismissListener {
                        override fun onAskLeaveReviewDismissed() {
                            dialog.dismiss()
                            onMessageDismissed(inAppMessage)
                        }
                    })
            }

            override fun onCanceled() {
                surveyInteractor.cancelAskLeaveReview(surveyId)
                onMessageDismissed(inAppMessage)
            }
        }

        val dialog = RateUsAskLeaveReviewDialog(inAppMessage, callback)
        dialog.show(
            containerView.supportFragmentManager,
            "RateUsAskLeaveReviewBottomSheetDialog"
        )
    }

    /**
     * Last sheet of the text-feedback path; its listener only closes the sheet and changes no
     * router state.
     */
    private fun showThanksDialog(inAppMessage: InAppMessageModel) {
        val listener = object : InAppMessageDialog.DismissListener {
            override fun onDismiss(dialog: InAppMessageDialog) {
                dialog.dismiss()
            }
        }

        val dialog = InAppMessageDialog(inAppMessage, listener)
        dialog.show(containerView.supportFragmentManager, "RateUsThanksForFeedbackBottomSheetDialog")
    }

    // Descends into NavHostFragment children to find the visible leaf fragment.
    private fun findTopVisibleFragment(fm: FragmentManager?): Fragment? {
        // The last visible fragment in the list is taken as the top one. Example: if the activity
        // holds a NavHostFragment whose visible child is GroupsFragment, the recursion returns
        // GroupsFragment. A null manager or no visible fragment yields null.
        val visible = fm?.fragments?.lastOrNull { it.isVisible }
        return when (visible) {
            is NavHostFragment -> findTopVisibleFragment(visible.childFragmentManager)
            else -> visible
        }
    }

    /**
     * Surveys show only on the drawer activity, with GroupsFragment as the visible leaf, and never
     * while a grant-access or rate-us sheet is open or the connection flow (the config store) is busy.
     */
    private fun canShowMessageNow(): Boolean {

        if (
            ServiceLocator2.configStore.isBusy ||
            grantAccessShowing ||
            rateUsShowing ||
            containerView !is SshNavigationDrawerActivity
        ) {
            return false
        }

        val topFragment = findTopVisibleFragment(containerView.supportFragmentManager)
        return topFragment is GroupsFragment
    }

    /**
     * Every end of the survey flow goes through here: submit, decline, cancel, or choosing a
     * review path. It hands the message back to the activity and lets a later resume show another
     * survey.
     */
    private fun onMessageDismissed(inAppMessage: InAppMessageModel){
        showInAppMessage(inAppMessage)
        rateUsShowing = false
    }

    /**
     * Shown without checking the flag; callers check grantAccessShowing first, and the flag is set
     * only after show is called.
     */
    private fun showGrantAccessDialog(inAppMessage: InAppMessageModel) {
        val dialog = GrantAccessBottomSheetDialog(inAppMessage, grantAccessListener)
        dialog.show(
            containerView.supportFragmentManager,
            "GrantAccessBottomSheetDialogFragment"
        )
        grantAccessShowing = true
    }

    private fun launchReviewWebsite() {
        val url = "https://www.g2.com/products/example-client/reviews/start"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            containerView.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            ErrorLogger.logException(anfe)
        }
    }

    private fun launchInAppReview() {

        // requestReviewFlow2 and launchReviewFlow2 both suspend. Running them in the activity's
        // lifecycleScope cancels the flow if the activity is destroyed.
        containerView.lifecycleScope.launch {
            val reviewManager = ReviewManagerFactory.create(containerView)
            // The review info from the request step is passed straight to the launch step, so the
            // launch waits for the request to finish.
            val reviewInfo = requestReviewFlow2(reviewManager)
            launchReviewFlow2(reviewManager, containerView, reviewInfo)
        }
    }

    /**
     * FIFO of grant-access messages. The head stays queued while its sheet is open and is removed
     * only on dismissal, so peek returns the same message until then.
     */
    private val pendingMessages: Queue<InAppMessageModel> = LinkedList()

    // Queues the message and, while resumed and no auth screen is on top, shows the grant-access dialog for the head of the queue.
    private fun enqueueWhenResumed(inAppMessage: InAppMessageModel?) {
        containerView.lifecycleScope.launch {
            // Local to this launch, so the message is added at most once even when the block runs
            // again on later RESUMED passes.
            var queued = false
            containerView.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                val storage = TermiusStorage.getInstance()
                // Logging out or a lockout drops every pending message; the checks below keep the
                // queue and just wait for a later resume.
                if (storage.isLockedOut || !storage.isLoggedIn  ) {
                    pendingMessages.clear()
                    return@repeatOnLifecycle
                }
                if( TermiusApplication.isAppLocked()) {
                    return@repeatOnLifecycle
                }
                if(containerView is NewCryptoActivity){
                    return@repeatOnLifecycle
                }
                if(containerView is PinScreenActivity){
                    return@repeatOnLifecycle
                }

                val topFragment = findTopVisibleFragment(containerView.supportFragmentManager)

                // A visible connection screen or any sign-in, email or password screen, including
                // their two-factor steps, defers the sheet to a later resume without touching the
                // queue.
                when {
                    topFragment is ConnectionCallbacks -> return@repeatOnLifecycle
                    topFragment is AuthFragment -> return@repeatOnLifecycle

                    topFragment is MasterPasswordEnterEmailScreen -> return@repeatOnLifecycle
                    topFragment is LoginRequireTwoFactorCode -> return@repeatOnLifecycle

                    topFragment is ChangeEmail -> return@repeatOnLifecycle
                    topFragment is ChangeEmailRequireTwoFactorCode -> return@repeatOnLifecycle

                    topFragment is ChangePassword -> return@repeatOnLifecycle
                    topFragment is ChangePasswordRequireTwoFactorCode -> return@repeatOnLifecycle
                }

                if (inAppMessage != null && !queued) {
                    queued = true
                    // Equality check: a message routed twice before its sheet opens is queued
                    // once.
                    if (!pendingMessages.contains(inAppMessage)) {
                        pendingMessages.add(inAppMessage)
                    }
                }

                // With a null message and an empty queue, each pass ends here and shows nothing.
                val next = pendingMessages.peek() ?: return@repeatOnLifecycle

                if (ServiceLocator2.configStore.isBusy) return@repeatOnLifecycle
                if (grantAccessShowing) return@repeatOnLifecycle

                // Example: queue [A, B], nothing showing: A's sheet opens and the flag is set; a
                // later pass stops at the flag check, and after A is dismissed the new watcher
                // peeks B.
                showGrantAccessDialog(next)
            }
        }
    }

    private fun showSurveyWhenResumed(inAppMessage: InAppMessageModel) {
        containerView.lifecycleScope.launch {
            // Per launch, so a single routed survey message is shown at most once even if the
            // activity resumes many times.
            var shown = false
            // With no flag set, every return to RESUMED on the groups screen would show the
            // rate-us sheet again. showRateUsBottomSheet sets rateUsShowing so that later passes
            // are skipped until the flow ends, and shown keeps this message from showing after it.
            containerView.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!shown && canShowMessageNow()) {
                    showRateUsBottomSheet(inAppMessage)
                    shown = true
                }
            }
        }
    }

    /**
     * Does nothing, and does not hand the message back, when new crypto is unavailable or already
     * migrated.
     */
    private fun openNewCryptoScreen(inAppMessage: InAppMessageModel){
        val isNewCryptoAvailable = TermiusStorage.getInstance().isNewCryptoAvailable
        if (!isNewCryptoAvailable) return

        val isNewCryptoMigrated = TermiusStorage.getInstance().isNewCryptoMigrated
        if (isNewCryptoMigrated) return

        // The analytics event is tracked before the screen is started.
        newCryptoAnalyticsRepository.trackYes()
        val intent = Intent(containerView, NewCryptoActivity::class.java)
        containerView.startActivity(intent)

        showInAppMessage(inAppMessage)
    }
    /**
     * Actions other than the three listed are ignored.
     */
    fun routeMessage(inAppMessage: InAppMessageModel) {
        when (inAppMessage.action) {

            "termius-message://kex" ->
                enqueueWhenResumed(inAppMessage)

            "termius-message://migrate-to-new-crypto" ->
                openNewCryptoScreen(inAppMessage)

            "termius-message://ces-survey" ->
                showSurveyWhenResumed(inAppMessage)
        }

    }
    /**
     * Entry point of the survey chain: the action path leads to text feedback, the navigate path
     * to dismissal or the leave-review sheet, and cancel ends the chain at once.
     */
    fun showRateUsBottomSheet(inAppMessage: InAppMessageModel) {

        val callback = object : RateUsBottomSheetDialog.RateUsCallback {
            override fun onAction(surveyId: Int, dialog: RateUsBottomSheetDialog) {
                surveyInteractor.selectRateUsOption(
                    object : SurveyInteractor.OptionSelectedListener {
                        override fun onRateUsOptionSelected() {
                            dialog.dismiss()
                            showTextFeedbackDialog(surveyId, inAppMessage)
                        }
                    }
                )
            }

            override fun onNavigate(surveyId: Int, dialog: RateUsBottomSheetDialog) {
                surveyInteractor.performRateUsAction(
                    surveyId,
                    object : SurveyInteractor.ActionListener {
                        override fun onRateUsDismissed() {
                            dialog.dismiss()
                            onMessageDismissed(inAppMessage)

                        }

                        override fun onRateUsConfirmed() {
                            dialog.dismiss()
                            showRateUsLeaveReviewDialog(surveyId, inAppMessage)
                        }
                    }
                )
            }

            override fun onCanceled() {
                // Unlike the other survey cancels, this one passes no survey id.
                surveyInteractor.cancelRateUs()
                onMessageDismissed(inAppMessage)
            }
        }

        val dialog = RateUsBottomSheetDialog(inAppMessage, callback)
        dialog.show(containerView.supportFragmentManager, "rateUsBottomSheet")
        // Set after show is called, so canShowMessageNow refuses further surveys until the chain
        // reaches onMessageDismissed.
        rateUsShowing = true
    }
}
