package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.PriceFormatter

/**
 * Formats both prices with the same currency code, then writes them on the Pro card's buy buttons and
 * the yearly discount under them.
 */
fun EndOfTrialScreen.priceTextUpdater(
    currencyCode: String,
    yearlyPrice: String,
    monthlyPrice: String,
    discount: Int,
) {
    val yearlyPriceText = PriceFormatter.format(currencyCode, yearlyPrice)
    val monthlyPriceText = PriceFormatter.format(currencyCode, monthlyPrice)

    binding.proPlanBottomPart.buyYearlyButton.text = getString(
        R.string.price_per_year,
        yearlyPriceText
    )

    binding.proPlanBottomPart.buyMonthlyButton.text = getString(
        R.string.price_per_month,
        monthlyPriceText
    )

    // The discount is passed as an Int straight into the label format; it is not scaled or rounded
    // here.
    binding.proPlanBottomPart.buyProDiscountLabel.text = getString(
        R.string.discount_label,
        discount
    )
}
