/*
 * Shows an alert dialog whose title gives the time left before the trial ends, using the largest
 * unit that is still positive, and whose message says that the switch to the starter plan comes
 * only after the trial ends.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodCalculator

fun EndOfTrialScreen.trialEndDialogShower(
    timeUntilTrialEnd: SubscriptionPeriod?
) {
    // A null period counts as zero in every unit, which leads to the switch-to-starter title.
    val days = timeUntilTrialEnd?.let {
        SubscriptionPeriodCalculator.days(it)
    } ?: 0

    val hours = timeUntilTrialEnd?.let {
        SubscriptionPeriodCalculator.hours(it)
    } ?: 0

    val minutes = timeUntilTrialEnd?.let {
        SubscriptionPeriodCalculator.minutes(it)
    } ?: 0

    // Days win over hours, and hours over minutes: 0 days and 3 hours gives the hours title.
    val title = when {
        days > 0 -> getString(R.string.you_still_have_n_days_left, days)
        hours > 0 -> getString(R.string.you_still_have_n_hours_left, hours)
        minutes > 0 -> getString(R.string.you_still_have_n_minutes_left, minutes)
        else -> getString(R.string.switch_to_starter_plan)
    }

    // The positive button has no listener, so tapping it only dismisses the dialog.
    MaterialAlertDialogBuilder(requireActivity())
        .setTitle(title)
        .setMessage(R.string.you_will_be_able_to_switch_to_the_starter_plan_after_the_trial_ends)
        .setPositiveButton(R.string.back_to_plans, null)
        .show()
}
