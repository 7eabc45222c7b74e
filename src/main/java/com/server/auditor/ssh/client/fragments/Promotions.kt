/*
 * Gives the students' offer screen the same three exits the survey screen has (service
 * unavailable, network error, congratulations), each through an action id whose source is this
 * screen rather than the survey.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted

/** Leaving the students' offer (graph introductory_offer_flow). */
object Promotions {
    fun toServiceUnavailableScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introductoryOfferFreeForStudentsScreen_to_introductoryOfferServiceUnavailableScreen)

    fun toNetworkErrorScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introductoryOfferFreeForStudentsScreen_to_introductoryOfferNetworkErrorScreen)

    fun toCongratulationsScreen(introductoryOfferGranted: IntroductoryOfferGranted): NavDirections = object : NavDirections {
        override val actionId = R.id.action_introductoryOfferFreeForStudentsScreen_to_introductoryOfferCongratulationsScreen
        // Same key as in the survey's congratulations action, so both routes put the offer under
        // one name.
        override val arguments: Bundle = bundleOf("introductory_offer_granted" to introductoryOfferGranted)
    }
}
