/*
 * Builds the four exits from the survey screen as NavDirections. Three of them carry only an
 * action id; the congratulations exit also carries the granted offer.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted

/** Leaving the introductory offer's survey screen (graph introductory_offer_flow). */
object IntroductoryOfferSurveyFragmentDirections {
    /**
     * ActionOnlyNavDirections gives the destination an empty arguments bundle.
     */
    fun actionIntroductoryOfferSurveyScreenToIntroductoryOfferNetworkErrorScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferNetworkErrorScreen)

    fun actionIntroductoryOfferSurveyScreenToIntroductoryOfferServiceUnavailableScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferServiceUnavailableScreen)

    fun actionIntroductoryOfferSurveyScreenToIntroductoryOfferFreeForStudentsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferFreeForStudentsScreen)

    /**
     * An anonymous NavDirections is used here because ActionOnlyNavDirections carries no
     * arguments.
     */
    fun actionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(
        introductoryOfferGranted: IntroductoryOfferGranted,
    ): NavDirections = object : NavDirections {
        override val actionId = R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferCongratulationsScreen
        // Built once, when the directions object is created. bundleOf stores the offer by its
        // runtime type and throws IllegalArgumentException for a type a Bundle cannot hold. The
        // key matches the one in Promotions.toCongratulationsScreen.
        override val arguments: Bundle = bundleOf("introductory_offer_granted" to introductoryOfferGranted)
    }
}
