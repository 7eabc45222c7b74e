package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.PriceFormatter

/**
 * Formats both prices with the same currency code, then writes the yearly price, monthly price and
 * discount labels of the price block.
 */
fun EndOfTrialScreen.priceTextUpdater(
    currencyCode: String,
    yearlyPrice: String,
    monthlyPrice: String,
    discount: Int,
) {
    val yearlyPriceText = PriceFormatter.format(currencyCode, yearlyPrice)
    val monthlyPriceText = PriceFormatter.format(currencyCode, monthlyPrice)

    binding.priceBlock.yearlyPrice.text = getString(
        R.string.price_per_year,
        yearlyPriceText
    )

    binding.priceBlock.monthlyPrice.text = getString(
        R.string.price_per_month,
        monthlyPriceText
    )

    // The discount is passed as an Int straight into the label format; it is not scaled or rounded
    // here.
    binding.priceBlock.discountLabel.text = getString(
        R.string.discount_label,
        discount
    )
}
