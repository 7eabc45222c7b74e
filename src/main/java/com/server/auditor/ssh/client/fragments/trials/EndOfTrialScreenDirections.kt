package com.server.auditor.ssh.client.fragments.trials

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import navargs.EndOfTrialCreateTeamTrialProgressScreenArgs
import navargs.ProcessingPurchaseScreenArgs

/** Where the plans screen leads (res/xml/end_of_trial_screen_flow.xml). */
object EndOfTrialScreenDirections {

    /** A store purchase, handed to the account server on the processing screen. */
    fun toProcessingPurchase(info: AcknowledgeSubscriptionInfo): NavDirections = object : NavDirections {
        override val actionId = R.id.action_endOfTrialScreen_to_processingPurchaseScreen
        override val arguments: Bundle = ProcessingPurchaseScreenArgs(info).toBundle()
    }

    fun toRestoringPurchase(): NavDirections =
        ActionOnlyNavDirections(R.id.action_endOfTrialScreen_to_restoringPurchaseScreen)

    fun toProSuccessfullyDeactivated(): NavDirections =
        ActionOnlyNavDirections(R.id.action_endOfTrialScreen_to_proSuccessfullyDeactivatedScreen)

    /** A team trial's downgrade: the team's deactivation, with the chosen action. */
    fun toProgress(action: com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction): NavDirections = object : NavDirections {
        override val actionId = R.id.action_endOfTrialScreen_to_teamDeactivationProgressScreen
        override val arguments: Bundle = navargs.TeamDeactivationProgressScreenArgs(action).toBundle()
    }

    /** A team trial the account may extend: its promotion, with the downgrade chosen (navargs.TeamDeactivationProgressScreenArgs) and the presenter's flag (its isTeamTrial). */
    fun toPromoExtension(isNotEditMyTeam: Boolean, action: com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction): NavDirections = object : NavDirections {
        override val actionId = R.id.action_endOfTrialScreen_to_teamTrialPromoExtensionScreen
        override val arguments: Bundle = navargs.TeamDeactivationProgressScreenArgs(action).toBundle().apply { putBoolean("isNotEditMyTeam", isNotEditMyTeam) }
    }

    fun toProTrialExtensionPromotion(): NavDirections =
        ActionOnlyNavDirections(R.id.action_endOfTrialScreen_to_proTrialExtensionPromotion)

    /** A team trial's start: the team made (or the one the account has), the colleagues invited. */
    fun toCreateTeamTrialProgress(args: EndOfTrialCreateTeamTrialProgressScreenArgs): NavDirections = object : NavDirections {
        override val actionId = R.id.action_endOfTrialScreen_to_endOfTrialCreateTeamTrialProgressScreen
        override val arguments: Bundle = args.toBundle()
    }
}
