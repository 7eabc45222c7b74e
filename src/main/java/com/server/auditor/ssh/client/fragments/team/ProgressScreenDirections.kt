package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.viewmodel.team.TeamTrialViewModel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction

/** Where the team deactivation's progress screen leads (res/xml/end_of_trial_screen_flow.xml). */
object ProgressScreenDirections {

    /** The team is deactivated: the screen that says which plan the owner is on now. */
    fun deactivated(action: EndOfTeamTrialTargetAction): NavDirections = object : NavDirections {
        override val actionId = R.id.action_teamDeactivationProgressScreen_to_teamSuccessfullyDeactivatedScreen
        override val arguments: Bundle = TeamTrialViewModel(action).toBundle()
    }

    fun oopsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_teamDeactivationProgressScreen_to_endOfTrialOopsScreen)
}
