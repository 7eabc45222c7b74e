package com.server.auditor.ssh.client.models

import app.ui.DateTimeHelper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Reads a [SubscriptionPeriod] (ISO 8601 dates in UTC, as the server sends them) against the
 * current time. A date that does not parse counts as no period: not active, nothing left.
 */
object SubscriptionPeriodCalculator {

    /** The longest period that can still be upgraded to a longer (annual) one. */
    private val UPGRADABLE_LENGTH_MILLIS = TimeUnit.DAYS.toMillis(365)

    /** Whether now lies within the period: started and not yet ended. */
    fun isPeriodActive(period: SubscriptionPeriod): Boolean {
        val from = DateTimeHelper.parseIsoDateUtc(period.from) ?: return false
        val until = DateTimeHelper.parseIsoDateUtc(period.until) ?: return false
        val now = Date()
        return !now.before(from) && now.before(until)
    }

    /** Whether an active period is shorter than a year, so a longer plan can still be bought. */
    fun isUpgradable(period: SubscriptionPeriod): Boolean {
        if (!isPeriodActive(period)) return false
        val from = DateTimeHelper.parseIsoDateUtc(period.from) ?: return false
        val until = DateTimeHelper.parseIsoDateUtc(period.until) ?: return false
        return until.time - from.time < UPGRADABLE_LENGTH_MILLIS
    }

    /** Whole days left until the period ends; 0 once it has ended. */
    fun days(period: SubscriptionPeriod): Int =
        (TimeUnit.MILLISECONDS.toDays(millisLeft(period))).toInt()

    /** Hours left beyond the whole days (0 to 23). */
    fun hours(period: SubscriptionPeriod): Int =
        (TimeUnit.MILLISECONDS.toHours(millisLeft(period)) % 24).toInt()

    /** Minutes left beyond the whole hours (0 to 59). */
    fun minutes(period: SubscriptionPeriod): Int =
        (TimeUnit.MILLISECONDS.toMinutes(millisLeft(period)) % 60).toInt()

    private fun millisLeft(period: SubscriptionPeriod): Long {
        val until = DateTimeHelper.parseIsoDateUtc(period.until) ?: return 0
        return (until.time - System.currentTimeMillis()).coerceAtLeast(0)
    }
}
