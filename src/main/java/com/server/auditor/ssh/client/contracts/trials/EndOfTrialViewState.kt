/*
 * Each override hands its view call, as a lambda with a tag, to keep or once. send turns that
 * lambda into a command, records it in viewCommands and then runs the same lambda on each attached
 * view. With the tag strategy, calls that share a tag (title, header, info, bottomPart) hold one
 * slot between them. So a recreated view gets only the newest call of each such group.
 */
package com.server.auditor.ssh.client.contracts.trials

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Queues the end-of-trial screen's commands for a view that attaches later: what the screen shows
 * (titles, the info line, prices, each bottom part's buttons, the shown part) is kept, one per tag;
 * purchases, dialogs, messages and navigation run once.
 */
class EndOfTrialViewState : MvpViewState<EndOfTrialView>(), EndOfTrialView {

    /**
     * The command's apply runs the same lambda, so a replay on attach and a live call behave
     * alike. Recording comes before the no-view check, so a call made with no view attached waits
     * in the queue. afterApply runs only after live delivery, and for a once command that is when
     * it leaves the queue.
     */
    private fun send(tag: String, strategy: Class<out StateStrategy>, action: (EndOfTrialView) -> Unit) {
        val command = object : ViewCommand<EndOfTrialView>(tag, strategy) {
            override fun apply(view: EndOfTrialView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    /**
     * Every command built by send is an instance of one anonymous class, so only the tag tells
     * kept commands apart. A new command removes any queued one with the same tag and goes to the
     * end. For example, showTitle then showPurchaseSuccess leaves only the purchase success under
     * title.
     */
    private fun keep(tag: String, action: (EndOfTrialView) -> Unit) = send(tag, AddToEndSingleTagStrategy::class.java, action)

    /**
     * A once command is delivered a single time: live if a view is attached, otherwise on the next
     * attach, and then dropped. The tag given here plays no part in replacing other commands.
     */
    private fun once(tag: String, action: (EndOfTrialView) -> Unit) = send(tag, OneExecutionStateStrategy::class.java, action)

    override fun showDialog() = keep("dialog") { it.showDialog() }
    override fun dismissDialog() = once("dismissDialog") { it.dismissDialog() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun setCloseEnabled(enabled: Boolean) = keep("closeEnabled") { it.setCloseEnabled(enabled) }

    override fun showTitleRes(titleResId: Int) = keep("teamTrialDays") { it.showTitleRes(titleResId) }
    override fun showDaysCount(days: Int) = keep("businessTrialDays") { it.showDaysCount(days) }
    override fun showTitle(title: String?) = keep("title") { it.showTitle(title) }
    override fun showPurchaseSuccess() = keep("title") { it.showPurchaseSuccess() }
    override fun showProPaidExpiredTitle() = keep("title") { it.showProPaidExpiredTitle() }

    /**
     * showLoading and showSubscriptionFailed share the header tag, so a replay shows only
     * whichever came last.
     */
    override fun showLoading() = keep("header") { it.showLoading() }
    override fun showSubscriptionFailed() = keep("header") { it.showSubscriptionFailed() }
    /**
     * The info calls share one tag: after showAnnualSubscription then showEmail, a recreated view
     * gets only the email.
     */
    override fun showAnnualSubscription(period: SubscriptionPeriod?) = keep("info") { it.showAnnualSubscription(period) }
    override fun showMonthlySubscription(period: SubscriptionPeriod?) = keep("info") { it.showMonthlySubscription(period) }
    override fun showNoSubscription() = keep("info") { it.showNoSubscription() }
    override fun showEmail(email: String?) = keep("info") { it.showEmail(email) }
    override fun showPromoBanner(title: String?, description: String?, previewImage: String?, previewImageHeight: Int) =
        keep("prices") { it.showPromoBanner(title, description, previewImage, previewImageHeight) }

    /**
     * Each option kind has its own tag, so setting cards does not drop the buttons. A replay
     * spreads the same options array the lambda captured.
     */
    override fun showButtonOptions(vararg options: EndOfTrialScreen.EndOfTrialButtonOption) = keep("buttonOptions") { it.showButtonOptions(*options) }
    override fun showCardOptions(vararg options: EndOfTrialScreen.EndOfTrialCardOption) = keep("cardOptions") { it.showCardOptions(*options) }
    override fun showLinkOptions(vararg options: EndOfTrialScreen.EndOfTrialLinkOption) = keep("linkOptions") { it.showLinkOptions(*options) }
    override fun showActionOptions(vararg options: EndOfTrialScreen.EndOfTrialActionOption) = keep("actionOptions") { it.showActionOptions(*options) }
    override fun showRetryButton() = keep("retryButton") { it.showRetryButton() }
    override fun showRestoreSuccess() = keep("restoreSuccess") { it.showRestoreSuccess() }
    override fun showRestorePurchases() = keep("restorePurchases") { it.showRestorePurchases() }

    override fun showErrorRes(messageResId: Int) = once("selectCard") { it.showErrorRes(messageResId) }
    /**
     * Six calls share bottomPart, so only the latest is replayed. hideContent followed by
     * showContent replays just showContent. hideOffer then hideProgress replays only hideProgress,
     * so the offer is not hidden again on attach.
     */
    override fun showSuccessAnimation() = keep("bottomPart") { it.showSuccessAnimation() }
    override fun hideOffer() = keep("bottomPart") { it.hideOffer() }
    override fun hideActions() = keep("bottomPart") { it.hideActions() }
    override fun hideContent() = keep("bottomPart") { it.hideContent() }
    override fun hideProgress() = keep("bottomPart") { it.hideProgress() }
    override fun showContent() = keep("bottomPart") { it.showContent() }

    /**
     * From here on each call is one-shot: once delivered, acknowledgement results, errors,
     * messages and navigation are not shown to a recreated view again.
     */
    override fun showAcknowledgement() = once("showAcknowledgement") { it.showAcknowledgement() }
    override fun showPurchaseError() = once("showPurchaseError") { it.showPurchaseError() }
    override fun showAcknowledgeInfo(info: AcknowledgeSubscriptionInfo?) = once("showAcknowledgeInfo") { it.showAcknowledgeInfo(info) }
    override fun showAcknowledgeFailed() = once("showAcknowledgeFailed") { it.showAcknowledgeFailed() }
    override fun showRestoreError() = once("showRestoreError") { it.showRestoreError() }
    override fun showFreeTrialEnded() = once("showFreeTrialEnded") { it.showFreeTrialEnded() }
    override fun showOffer() = once("showOffer") { it.showOffer() }
    override fun showBillingOffer() = once("showBillingOffer") { it.showBillingOffer() }
    override fun showYearlySubscription(period: SubscriptionPeriod?) = once("showYearlySubscription") { it.showYearlySubscription(period) }
    override fun showTrialEndDialog() = once("showTrialEndDialog") { it.showTrialEndDialog() }
    override fun showMessage(message: String?) = once("showMessage") { it.showMessage(message) }
    override fun showMessageRes(messageResId: Int) = once("showMessageRes") { it.showMessageRes(messageResId) }
    override fun navigateToTargetAction(action: EndOfTeamTrialTargetAction?) = once("navigateToTargetAction") { it.navigateToTargetAction(action) }
    override fun showTeamTargetAction(action: EndOfTeamTrialTargetAction?) = once("showTeamTargetAction") { it.showTeamTargetAction(action) }
    override fun setTargetActionEnabled(isEnabled: Boolean, action: EndOfTeamTrialTargetAction?) =
        once("setTargetActionEnabled") { it.setTargetActionEnabled(isEnabled, action) }
    override fun navigateToInviteColleaguesScreen() = once("navigateToInviteColleaguesScreen") { it.navigateToInviteColleaguesScreen() }
}
