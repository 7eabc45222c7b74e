/*
 * Navigation actions out of the restoring-purchase screen, as directions with no arguments: one
 * goes to the end-of-trial oops screen, the other to the thanks screen for a bought subscription.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/** Where the restore's screen leads. */
object RestoringPurchaseScreenDirections {
    fun actionRestoringPurchaseScreenToEndOfTrialOopsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_restoringPurchaseScreen_to_endOfTrialOopsScreen)

    fun actionRestoringPurchaseScreenToThanksForPurchaseSubscriptionScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_restoringPurchaseScreen_to_thanksForPurchaseSubscriptionScreen)
}
