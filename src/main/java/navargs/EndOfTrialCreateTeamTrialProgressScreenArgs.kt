/*
 * Carries the team trial progress screen's arguments across navigation as a Bundle. toBundle
 * writes the invitations and both flags under fixed keys, and fromBundle reads them back. Only the
 * invitations are required; a missing flag reads as false.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation

/** The team trial's progress screen's arguments: the colleagues to invite, whether the account makes its team first, whether the trial is granted. */
data class EndOfTrialCreateTeamTrialProgressScreenArgs(
    val invites: Array<TeamMemberInvitation>,
    val isNewUser: Boolean,
    val isTrialGranted: Boolean
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelableArray(INVITES, invites)
        putBoolean(IS_NEW_USER, isNewUser)
        putBoolean(IS_TRIAL_GRANTED, isTrialGranted)
    }

    companion object {
        private const val INVITES = "invites"
        private const val IS_NEW_USER = "isNewUser"
        private const val IS_TRIAL_GRANTED = "isTrialGranted"

        @JvmStatic
        fun fromBundle(bundle: Bundle): EndOfTrialCreateTeamTrialProgressScreenArgs {
            // Set first so that the parcelled invitations unmarshal with their own class loader.
            bundle.classLoader = TeamMemberInvitation::class.java.classLoader
            // A missing key, or a value that is not an array, gives null and so the
            // IllegalArgumentException. Each element is cast, so an element of another type throws
            // ClassCastException.
            @Suppress("DEPRECATION")
            val invites = bundle.getParcelableArray(INVITES)?.map { it as TeamMemberInvitation }
                ?: throw IllegalArgumentException("Required argument \"$INVITES\" is missing")
            return EndOfTrialCreateTeamTrialProgressScreenArgs(
                invites.toTypedArray(),
                bundle.getBoolean(IS_NEW_USER),
                bundle.getBoolean(IS_TRIAL_GRANTED)
            )
        }
    }
}
