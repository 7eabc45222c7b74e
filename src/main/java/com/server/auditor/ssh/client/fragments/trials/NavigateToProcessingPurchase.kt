/*
 * Navigates this EndOfTrialScreen to the processing-purchase destination, passing the subscription
 * acknowledgement info as its argument.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo

fun EndOfTrialScreen.navigateToProcessingPurchase(info: AcknowledgeSubscriptionInfo) {
    val action = EndOfTrialScreenDirections.toProcessingPurchase(info)
    findNavController().navigate(action)
}
