/*
 * Wraps the chosen downgrade as navigation arguments and hands the bundle format both ways to
 * TeamDeactivationProgressScreenArgs, so both classes read and write one layout.
 */
package app.viewmodel.team

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import navargs.TeamDeactivationProgressScreenArgs

/** The team's successfully deactivated screen's argument: the downgrade the owner chose. */
data class TeamTrialViewModel(val endOfTeamTrialTargetAction: EndOfTeamTrialTargetAction) : NavArgs {

    fun toBundle(): Bundle = TeamDeactivationProgressScreenArgs(endOfTeamTrialTargetAction).toBundle()

    companion object {
        // Lets Java callers write TeamTrialViewModel.fromBundle(bundle) directly.
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamTrialViewModel =
            TeamTrialViewModel(TeamDeactivationProgressScreenArgs.fromBundle(bundle).endOfTeamTrialTargetAction)
    }
}
