package com.server.auditor.ssh.client.navigation

/** A price as the plan offers show it: the currency's symbol before the amount. */
object PriceFormatter {
    fun format(currencySymbol: String, value: String): String = currencySymbol + value
}
