/*
 * Builds the two ways out of the team trial's progress screen. Success leads to the trial-started
 * screen, with the granted-until date packed by TeamTrialViewModel, and failure leads to the oops
 * screen with no arguments.
 */
package com.server.auditor.ssh.client.fragments.trials

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import navargs.TeamTrialViewModel
import java.util.Calendar

/** Where the team trial's progress screen leads (res/xml/end_of_trial_screen_flow.xml). */
object EndOfTrialCreateTeamTrialProgressScreenDirections {

    fun actionEndOfTrialCreateTeamTrialProgressScreenToEndOfTrialCreateTeamTrialStartedScreen(grantedUntilDate: Calendar): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_endOfTrialCreateTeamTrialProgressScreen_to_endOfTrialTeamTrialStartedScreen
            // The bundle is built once, when the directions object is created.
            override val arguments: Bundle = TeamTrialViewModel(grantedUntilDate).toBundle()
        }

    fun actionEndOfTrialCreateTeamTrialProgressScreenToEndOfTrialOopsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_endOfTrialCreateTeamTrialProgressScreen_to_endOfTrialOopsScreen)
}
