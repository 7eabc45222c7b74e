package com.server.auditor.ssh.client.fragments.team.dialogs

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import navigation.args.TeamTrialExtendedArgs
import java.util.Calendar

/** Where the team trial's extension request leads (res/xml/end_of_trial_screen_flow.xml). */
object ExtensionDirections {

    /** Extended: the success screen with the trial's new end. */
    fun toFullyExtended(day: Int, month: Int, trialExtendedUntil: Calendar): NavDirections = object : NavDirections {
        override val actionId = R.id.action_teamTrialRequestExtensionScreen_to_teamTrialSuccessfullyExtendedScreen
        override val arguments = TeamTrialExtendedArgs(day, month, trialExtendedUntil).toBundle()
    }

    /** The request failed: the plans' oops screen (retry asks again, back returns to the plans). */
    fun toEndOfTrial(): NavDirections =
        ActionOnlyNavDirections(R.id.action_teamTrialRequestExtensionScreen_to_endOfTrialOopsScreen)

    /** Not extended: the rejection screen (navigation/args/TeamTrialExtensionRejectedScreenArgs). */
    fun toRejected(count: Int): NavDirections = object : NavDirections {
        override val actionId = R.id.action_teamTrialRequestExtensionScreen_to_teamTrialExtensionRejectedScreen
        override val arguments = bundleOf("joinedMembersCount" to count)
    }
}
