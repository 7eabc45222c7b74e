/*
 * Carries the downgrade chosen at a team trial's end as one Parcelable under KEY, written by
 * toBundle and read by fromBundle; KEY is public, so other code can use the same entry name.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction

/** The team deactivation's progress screen's argument: the downgrade the owner chose. */
data class TeamDeactivationProgressScreenArgs(val endOfTeamTrialTargetAction: EndOfTeamTrialTargetAction) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY, endOfTeamTrialTargetAction) }

    companion object {
        const val KEY = "endOfTeamTrialTargetAction"

        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamDeactivationProgressScreenArgs {
            // Reading needs the loader of the action's class to rebuild the parcel; a missing or
            // null entry throws.
            bundle.classLoader = EndOfTeamTrialTargetAction::class.java.classLoader
            @Suppress("DEPRECATION")
            val action = bundle.getParcelable<EndOfTeamTrialTargetAction>(KEY)
                ?: throw IllegalArgumentException("Required argument \"$KEY\" is missing")
            return TeamDeactivationProgressScreenArgs(action)
        }
    }
}
