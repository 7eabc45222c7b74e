/*
 * Navigates this EndOfTrialScreen to the promo extension destination, passing the isNotEditMyTeam
 * flag and the target action as its two arguments.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction

fun EndOfTrialScreen.navigateToPromoExtension(
    isNotEditMyTeam: Boolean,
    action: EndOfTeamTrialTargetAction,
) {
    val direction = EndOfTrialScreenDirections.toPromoExtension(isNotEditMyTeam, action)
    findNavController().navigate(direction)
}
