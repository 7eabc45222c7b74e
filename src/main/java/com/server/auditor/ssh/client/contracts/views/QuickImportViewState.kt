/*
 * Each override hands its call and a tag to shown or once. record wraps the lambda in a command
 * and queues it, then, if views are attached, runs the lambda on each and calls afterApply. The
 * two button states have separate tags, so updating one keeps the other's last state.
 */
package com.server.auditor.ssh.client.contracts.views

import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state of [QuickImportView]: the set-up and the buttons' states are kept for a view
 * that attaches later (the last of each kind), an action, the download page and closing run once.
 */
class QuickImportViewState : MvpViewState<QuickImportView>(), QuickImportView {

    /**
     * Recording comes first, so a call made with no view attached is replayed on attach instead of
     * lost. One-shot commands leave the queue after afterApply.
     */
    private fun record(tag: String, strategy: Class<out StateStrategy>, action: (QuickImportView) -> Unit) {
        val command = object : ViewCommand<QuickImportView>(tag, strategy) {
            override fun apply(view: QuickImportView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    private fun shown(tag: String, action: (QuickImportView) -> Unit) =
        record(tag, AddToEndSingleTagStrategy::class.java, action)

    private fun once(tag: String, action: (QuickImportView) -> Unit) =
        record(tag, OneExecutionStateStrategy::class.java, action)

    override fun initView() = shown("initView") { it.initView() }
    override fun setDownloadButtonState(state: ProgressButton.ProgressButtonState) =
        shown("downloadButton") { it.setDownloadButtonState(state) }
    override fun setImportButtonState(state: ProgressButton.ProgressButtonState) =
        shown("importButton") { it.setImportButtonState(state) }
    /**
     * showAction is one-shot, so a recreated view does not act on the same action twice.
     */
    override fun showAction(action: QuickImportDesktopPromoScreenPresenter.ViewAction) =
        once("showAction") { it.showAction(action) }
    override fun openDownloadPage() = once("openDownloadPage") { it.openDownloadPage() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
}
