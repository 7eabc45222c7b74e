/*
 * Navigates this EndOfTrialScreen to the progress destination, passing the target action as its
 * navigation argument.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction

fun EndOfTrialScreen.navigateToProgress(action: EndOfTeamTrialTargetAction) {
    val direction = EndOfTrialScreenDirections.toProgress(action)
    findNavController().navigate(direction)
}
