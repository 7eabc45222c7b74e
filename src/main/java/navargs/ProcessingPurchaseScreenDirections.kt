/*
 * Gives the processing screen's two exits as NavDirections without arguments, each only an action
 * id from the app's navigation graph for a NavController to follow.
 */
package navargs

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/** Where the purchase's processing screen leads. */
object ProcessingPurchaseScreenDirections {
    fun actionProcessingPurchaseScreenToEndOfTrialOopsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_processingPurchaseScreen_to_endOfTrialOopsScreen)

    fun actionProcessingPurchaseScreenToPurchaseSubscriptionScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_processingPurchaseScreen_to_thanksForPurchaseSubscriptionScreen)
}
