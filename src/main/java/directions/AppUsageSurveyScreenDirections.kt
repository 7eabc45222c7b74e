/*
 * Holds the one navigation action out of the app-usage survey step, built as action-only
 * directions that carry no arguments.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/** Leaving the survey's app-usage step (graph introductory_offer_survey_flow). */
object AppUsageSurveyScreenDirections {
    fun actionAppUsageSurveyScreenToNextScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_appUsageSurveyScreen_to_manageDevicesSurveyScreen)
}
