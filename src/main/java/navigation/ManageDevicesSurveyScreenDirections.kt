/*
 * Offers one exit from this survey step: an action id without arguments for a NavController to
 * follow to the tools step.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/** Leaving the survey's manage-devices step (graph introductory_offer_survey_flow). */
object ManageDevicesSurveyScreenDirections {
    fun actionManageDevicesSurveyScreenToToolsSurveyScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_manageDevicesSurveyScreen_to_neededToolsSurveyScreen)
}
