/*
 * Navigates this EndOfTrialScreen to the confirmation destination, passing the target action as
 * its navigation argument.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction

fun EndOfTrialScreen.navigateToConfirmation(action: EndOfTeamTrialTargetAction) {
    val direction = EndOfTrialScreenDirections.toConfirmation(action)
    findNavController().navigate(direction)
}
