/*
 * Builds the NavDirections that the extension request screen navigates with. Two of them carry
 * only an action id. The success one also carries the new end date, packed into a bundle by
 * ProTrialSuccessfullyExtendedArgs. Each call returns a new object.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import navargs.ProTrialSuccessfullyExtendedArgs
import java.util.Calendar

/** Where the trial extension's request leads. */
object ProTrialExtensionRequestDirections {
    fun actionEndOfTrialOopsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_proTrialExtensionRequest_to_endOfTrialOopsScreen)

    /**
     * An anonymous NavDirections is used here because this action needs arguments. The bundle is
     * built once, when the object is created.
     */
    fun actionSuccessfullyExtended(extendedUntilDate: Calendar): NavDirections = object : NavDirections {
        override val actionId = R.id.action_proTrialExtensionRequest_to_proTrialSuccessfullyExtended
        override val arguments: Bundle = ProTrialSuccessfullyExtendedArgs(extendedUntilDate).toBundle()
    }

    fun actionExtensionRejectedScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_proTrialExtensionRequest_to_proTrialExtensionRejectedScreen)
}
