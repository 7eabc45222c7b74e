package com.server.auditor.ssh.client.fragments.team.dialogs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/**
 * Where the team trial's extended screen leads: the colleagues' invitation, whose screen is in no
 * file; its action ends the plans' flow (res/xml/end_of_trial_screen_flow.xml).
 */
object TeamTrialSuccessfullyExtendedScreenDirections {

    fun actionToInviteColleaguesScreen() = ActionToInviteColleaguesScreen()

    class ActionToInviteColleaguesScreen : NavDirections {
        private var isFromTeamTrialEntryPoint = true
        private var isNeedShowSuccessScreen = true

        fun setIsFromTeamTrialEntryPoint(value: Boolean) = apply { isFromTeamTrialEntryPoint = value }

        fun setIsNeedShowSuccessScreen(value: Boolean) = apply { isNeedShowSuccessScreen = value }

        override val actionId = R.id.action_teamTrialSuccessfullyExtendedScreen_to_inviteColleaguesScreen

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isFromTeamTrialEntryPoint", isFromTeamTrialEntryPoint)
                putBoolean("isNeedShowSuccessScreen", isNeedShowSuccessScreen)
            }
    }
}
