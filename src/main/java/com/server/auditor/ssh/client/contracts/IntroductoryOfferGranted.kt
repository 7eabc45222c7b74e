package com.server.auditor.ssh.client.contracts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * The introductory offer a user was granted: the student pack, the free trial, or a purchase whose
 * first payment is charged on [Purchased.firstPaymentChargeDate]. Passed to the congratulations
 * screen as a navigation argument.
 */
sealed class IntroductoryOfferGranted : Parcelable {
    @Parcelize
    data object Education : IntroductoryOfferGranted()

    @Parcelize
    data object FreeTrial : IntroductoryOfferGranted()

    @Parcelize
    data class Purchased(val firstPaymentChargeDate: Calendar) : IntroductoryOfferGranted()
}
