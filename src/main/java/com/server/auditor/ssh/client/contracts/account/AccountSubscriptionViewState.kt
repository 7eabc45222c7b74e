/*
 * Every SubscriptionView call goes through record, which queues a Moxy command and then runs the
 * call on each attached view. shown files a call with the add-to-end-single-tag strategy under a
 * tag that several methods share, so a later call of any of them displaces an earlier one. once
 * uses the one-execution strategy under the method's own name. A view that attaches later replays
 * whatever is left in the queue, in queue order.
 */
package com.server.auditor.ssh.client.contracts.account

import android.content.DialogInterface
import android.net.Uri
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state of [SubscriptionView] (the account screen): each call is recorded, then passed
 * to the attached views. What the screen shows (plan, email rows, two-factor row, sync, title) is
 * kept for a view that attaches later, the last call of each kind only (one tag per kind); a move
 * to another screen, a dialog or a message runs once.
 */
class AccountSubscriptionViewState : MvpViewState<SubscriptionView>(), SubscriptionView {

    /**
     * record keeps Moxy's order: queue first, deliver second, afterApply last. The anonymous
     * command's apply runs the same action, so a replay repeats the call with the arguments
     * captured when it was made.
     */
    private fun record(tag: String, strategy: Class<out StateStrategy>, action: (SubscriptionView) -> Unit) {
        val command = object : ViewCommand<SubscriptionView>(tag, strategy) {
            override fun apply(view: SubscriptionView) = action(view)
        }
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves a one-execution command queued until the next
        // attached view has run it.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    /**
     * The tag decides which queued command is replaced. For example, showWelcome() then
     * showTitle("Pro") both use PLAN, so only showTitle("Pro") is replayed to a reattached view
     * and the welcome is not.
     */
    private fun shown(tag: String, action: (SubscriptionView) -> Unit) =
        record(tag, AddToEndSingleTagStrategy::class.java, action)

    /**
     * The tag is the method's name, and the command leaves the queue after its first delivery.
     */
    private fun once(tag: String, action: (SubscriptionView) -> Unit) =
        record(tag, OneExecutionStateStrategy::class.java, action)

    /**
     * initViews calls record with the same strategy shown uses, but under its own tag, so no plan
     * or row call displaces it.
     */
    override fun initViews() = record("initViews", AddToEndSingleTagStrategy::class.java) { it.initViews() }

    // The plan section
    override fun showWelcome() = shown(PLAN) { it.showWelcome() }
    override fun showTitle(message: String?) = shown(PLAN) { it.showTitle(message) }
    override fun showStatus(status: String?, isDiscounted: Boolean) = shown(PLAN) { it.showStatus(status, isDiscounted) }
    override fun showWarning(message: String?) = shown(PLAN) { it.showWarning(message) }
    override fun showPromoCode(promoCode: String?) = shown(PLAN) { it.showPromoCode(promoCode) }
    override fun showEducationSubscription(title: String?) = shown(PLAN) { it.showEducationSubscription(title) }
    override fun showEmailError(err: String?) = shown(PLAN) { it.showEmailError(err) }
    override fun showPriceDetails(price: String?, period: String) = shown(PLAN) { it.showPriceDetails(price, period) }
    override fun showTwoLineMessage(message: String?, description: String) =
        shown(PLAN) { it.showTwoLineMessage(message, description) }
    override fun showRenewal(price: String?, period: SubscriptionPeriod?) = shown(PLAN) { it.showRenewal(price, period) }
    override fun showPriceChange(price: String?, subscriptionPeriod: SubscriptionPeriod?) =
        shown(PLAN) { it.showPriceChange(price, subscriptionPeriod) }
    override fun showPurchaseSuccess(price: String?, subscriptionPeriod: SubscriptionPeriod?) =
        shown(PLAN) { it.showPurchaseSuccess(price, subscriptionPeriod) }

    // The account's rows and the action bar
    override fun hideWelcome() = shown("emailRows") { it.hideWelcome() }
    override fun showSubscriptionExpired() = shown("emailRows") { it.showSubscriptionExpired() }
    /**
     * Pairs here share tags: "twoFactorRow" (showRestorePurchases, hideSpinner), "sync"
     * (showSyncInProgress, showRestoreEmpty) and "subtitle" (showEmail, showPeriod). The later
     * call of a pair replaces the earlier one.
     */
    override fun showRestorePurchases() = shown("twoFactorRow") { it.showRestorePurchases() }
    override fun hideSpinner() = shown("twoFactorRow") { it.hideSpinner() }
    override fun showSyncInProgress() = shown("sync") { it.showSyncInProgress() }
    override fun showRestoreEmpty() = shown("sync") { it.showRestoreEmpty() }
    /**
     * setRestoreButtonEnabled and setPurchaseButtonEnabled each have a tag of their own, so the
     * last flag given to each is replayed.
     */
    override fun setRestoreButtonEnabled(enabled: Boolean) = shown("syncSwitch") { it.setRestoreButtonEnabled(enabled) }
    override fun setPurchaseButtonEnabled(enabled: Boolean) = shown("restoreButton") { it.setPurchaseButtonEnabled(enabled) }
    override fun showPriceText(email: String) = shown("title") { it.showPriceText(email) }
    override fun showErrorMessageWithCode(code: Int, message: String) = shown("avatar") { it.showErrorMessageWithCode(code, message) }
    override fun showEmail(email: String) = shown("subtitle") { it.showEmail(email) }
    override fun showPeriod(period: String) = shown("subtitle") { it.showPeriod(period) }

    // Moves, dialogs and messages
    override fun showFreeTrial() = once("showFreeTrial") { it.showFreeTrial() }
    override fun showTermsAccepted() = once("showTermsAccepted") { it.showTermsAccepted() }
    override fun onClosed() = once("onClosed") { it.onClosed() }
    override fun showNotification() = once("showNotification") { it.showNotification() }
    override fun openEnableTwoFactor() = once("openEnableTwoFactor") { it.openEnableTwoFactor() }
    override fun hideLoadingDialog() = once("hideLoadingDialog") { it.hideLoadingDialog() }
    override fun showPricing() = once("showPricing") { it.showPricing() }
    override fun onRestoreFinished() = once("onRestoreFinished") { it.onRestoreFinished() }
    override fun showErrorResource(messageId: Int) = once("showErrorResource") { it.showErrorResource(messageId) }
    override fun openLink(url: Uri?) = once("openLink") { it.openLink(url) }
    override fun openBillingPage(email: String?) = once("openBillingPage") { it.openBillingPage(email) }
    override fun onBackPressed() = once("onBackPressed") { it.onBackPressed() }
    override fun showRestoreDone() = once("showRestoreDone") { it.showRestoreDone() }
    override fun showTrialExpired() = once("showTrialExpired") { it.showTrialExpired() }
    /**
     * The captured DialogInterface stays in the queue until some view runs the command.
     */
    override fun showDialog(ignore: DialogInterface) = once("showDialog") { it.showDialog(ignore) }
    override fun onPurchaseStarted() = once("onPurchaseStarted") { it.onPurchaseStarted() }
    override fun showOfferDetails() = once("showOfferDetails") { it.showOfferDetails() }
    override fun showRestoreSuccess() = once("showRestoreSuccess") { it.showRestoreSuccess() }
    override fun showPurchaseProgress() = once("showPurchaseProgress") { it.showPurchaseProgress() }
    override fun showMessageSnack(message: String) = once("showMessageSnack") { it.showMessageSnack(message) }
    override fun showErrorMessage(message: String) = once("showErrorMessage") { it.showErrorMessage(message) }

    private companion object {
        /**
         * PLAN is the tag shared by the twelve plan-section calls, showWelcome through
         * showPurchaseSuccess, so at most one of them is queued at a time.
         */
        const val PLAN = "plan"
    }
}
