/*
 * Each SsoAuthView method forwards to shown or once, which pick a Moxy strategy and hand the call
 * to record. record wraps the lambda in an anonymous ViewCommand with the given tag, files it in
 * viewCommands, runs it on every attached view and then lets the strategy drop or keep it. Tags,
 * not method names, decide which kept calls replace each other.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state of [SsoAuthView] (the enterprise single sign-on email screen): what the form shows
 * (its title, the email's hint, whether a request runs) is kept for a view that attaches later, the
 * last call of each kind; a move to another screen or page and a message run once.
 */
class SsoAuthViewState : MvpViewState<SsoAuthView>(), SsoAuthView {

    private fun record(tag: String, strategy: Class<out StateStrategy>, action: (SsoAuthView) -> Unit) {
        val command = object : ViewCommand<SsoAuthView>(tag, strategy) {
            // Replay path for a view attaching later; the lambda keeps the arguments of the
            // original call.
            override fun apply(view: SsoAuthView) = action(view)
        }
        // Filed before the view check so a call with no view attached is queued for the next
        // attach instead of lost.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        // Removes a once command after delivery; a shown command stays queued.
        viewCommands.afterApply(command)
    }

    private fun shown(tag: String, action: (SsoAuthView) -> Unit) =
        record(tag, AddToEndSingleTagStrategy::class.java, action)

    private fun once(tag: String, action: (SsoAuthView) -> Unit) =
        record(tag, OneExecutionStateStrategy::class.java, action)

    override fun showTitleRes(titleRes: Int) = shown("title") { it.showTitleRes(titleRes) }
    override fun showHelp(help: HelpArticle?) = shown("help") { it.showHelp(help) }
    override fun showStatus(status: Int) = shown("status") { it.showStatus(status) }
    override fun hideSsoButton() = shown("ssoButton") { it.hideSsoButton() }
    /**
     * The four progress calls share one tag, so only the latest of them survives: showLoading then
     * hideLoading leaves just hideLoading to replay.
     */
    override fun showLoading() = shown(PROGRESS) { it.showLoading() }
    override fun showSsoProgress() = shown(PROGRESS) { it.showSsoProgress() }
    override fun hideLoading() = shown(PROGRESS) { it.hideLoading() }
    override fun showRetry() = shown(PROGRESS) { it.showRetry() }

    override fun showSsoAuthentication(
        step: Int, auth: EnterpriseSingleSignOnAuthentication, cancelable: Boolean, retryAvailable: Boolean
    ) = once("showSsoAuthentication") { it.showSsoAuthentication(step, auth, cancelable, retryAvailable) }
    override fun showUrl(url: String) = once("showUrl") { it.showUrl(url) }
    override fun openSsoLogin() = once("openSsoLogin") { it.openSsoLogin() }
    override fun showSsoError(error: String) = once("showSsoError") { it.showSsoError(error) }
    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
    override fun closeFlow() = once("closeFlow") { it.closeFlow() }
    override fun finishFlow() = once("finishFlow") { it.finishFlow() }

    private companion object {
        /**
         * Shared tag of the loading, SSO progress, hidden-loading and retry states.
         */
        const val PROGRESS = "progress"
    }
}
