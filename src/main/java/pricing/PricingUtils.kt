package pricing

import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.time.Period
import java.util.Currency
import java.util.Locale

/** Prices and trial lengths of the store's pricing phases, as the offers show them. */
object PricingUtils {

    /** The currency of the plans' prices shown before the store's are known. */
    val DEFAULT_CURRENCY: Currency = Currency.getInstance("USD")

    /** How much a year costs less than twelve months, in whole percent (99.99 against 9.99 a month: 17). */
    fun discountPercent(yearlyPrice: Double, monthlyPrice: Double): Int =
        if (monthlyPrice <= 0) 0 else Math.round((1 - yearlyPrice / (monthlyPrice * 12)) * 100).toInt()

    /** The phase's length in days (its billing period, ISO 8601: P14D, P2W, P1M). */
    fun getTrialDays(phase: ProductDetails.PricingPhase): Int {
        val period = Period.parse(phase.billingPeriod)
        return period.years * 365 + period.months * 30 + period.days
    }

    fun getPrice(phase: ProductDetails.PricingPhase): Double = phase.priceAmountMicros / 1_000_000.0

    /** A year's price spread over its months. */
    fun getMonthlyPrice(yearlyPrice: Double): Double = yearlyPrice / 12

    /** The phase's price as a number in its currency's digits, without the currency. */
    fun formatPrice(phase: ProductDetails.PricingPhase): String =
        formatAmount(Currency.getInstance(phase.priceCurrencyCode), getPrice(phase))

    fun formatAmount(currency: Currency, amount: Double): String =
        NumberFormat.getNumberInstance(Locale.getDefault(Locale.Category.FORMAT)).apply {
            minimumFractionDigits = currency.defaultFractionDigits
            maximumFractionDigits = currency.defaultFractionDigits
        }.format(amount)
}
