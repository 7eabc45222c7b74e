/*
 * Maps an expired-subscription screen type to an end-of-trial screen mode and opens that screen,
 * returning whether a screen was requested. handleExpiredSubscription picks the mode.
 * showEndOfTrial then launches a coroutine on the activity's lifecycle scope, which starts the
 * screen only if the activity is at least started.
 */
package com.server.auditor.ssh.client.navigation

import app.analytics.AvoEvents
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import kotlinx.coroutines.launch
import app.soldezo.TrialPromoStore
import app.util.exhaustive

/**
 * The started-state check runs inside the coroutine, so an activity already stopped by then skips
 * the screen with no signal back to the caller.
 */
private fun showEndOfTrial(activity: FragmentActivity, type: EndOfTrialActivity.ScreenMode) {
    activity.lifecycleScope.launch {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            EndOfTrialActivity.start(activity, type, AvoEvents.PremiumFeature.TRIAL_EXPIRED)
        }
    }
}

fun handleExpiredSubscription(
    activity: FragmentActivity,
    expiredSubscriptionScreenType: ExpiredSubscriptionScreenType,
    trialPromoShowedInteractor: TrialPromoStore,
): Boolean {
    // Stays true whenever a launch is requested, even if the coroutine later skips it.
    var isShowed = true
    when (expiredSubscriptionScreenType) {
        ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
        ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
        ExpiredSubscriptionScreenType.ExpiredProTrial,
        ExpiredSubscriptionScreenType.ExpiredProPaid,
        -> {
            // These four types show the screen only until the trial promo is recorded as shown;
            // after that the function returns false.
            if (!trialPromoShowedInteractor.isTrialPromoShowed()) {
                showEndOfTrial(activity, EndOfTrialActivity.ScreenMode.TrialEnded)
            } else {
                isShowed = false
            }
        }

        is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner,
        is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner,
        -> {
            showEndOfTrial(activity, EndOfTrialActivity.ScreenMode.TrialEnded)
        }

        ExpiredSubscriptionScreenType.ExpiredTeamMember -> {
            showEndOfTrial(activity, EndOfTrialActivity.ScreenMode.TeamMember)
        }

        ExpiredSubscriptionScreenType.ExpiredTeamOwner -> {
            showEndOfTrial(activity, EndOfTrialActivity.ScreenMode.TeamOwner)
        }

        ExpiredSubscriptionScreenType.TeamTrialOwnerAwaitingDowngrade -> {
            showEndOfTrial(activity, EndOfTrialActivity.ScreenMode.AwaitingDowngrade)
        }

        ExpiredSubscriptionScreenType.UndefinedType -> {
            // Nothing to show for an undefined type
            isShowed = false
        }
    }
    return isShowed.exhaustive
}
