/*
 * Writes the remaining team trial time into the expired-plan info label, in the largest unit that
 * is still positive, or shows the expired title when none is.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodCalculator

fun EndOfTrialScreen.teamTrialTimeLeftUpdater(timeLeft: SubscriptionPeriod?) {
    // A null period skips the calculator, so every unit counts as zero.
    val days = timeLeft?.let {
        SubscriptionPeriodCalculator.days(it)
    } ?: 0

    val hours = timeLeft?.let {
        SubscriptionPeriodCalculator.hours(it)
    } ?: 0

    val minutes = timeLeft?.let {
        SubscriptionPeriodCalculator.minutes(it)
    } ?: 0

    // Only the first positive unit is shown: 0 days and 5 hours gives the hours message, and all
    // units at zero or below give the expired title.
    val timeLeftText = when {
        days > 0 -> getString(
            R.string.you_have_n_days_left_on_your_free_team_trial,
            days
        )
        hours > 0 -> getString(
            R.string.you_have_n_hours_left_on_your_free_team_trial,
            hours
        )
        minutes > 0 -> getString(
            R.string.you_have_n_minutes_left_on_your_free_team_trial,
            minutes
        )
        else -> getString(R.string.your_free_trial_has_expired_title)
    }

    binding.expiredPlanTypeInfo.text = timeLeftText
}
