package com.server.auditor.ssh.client.contracts

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Moxy view state of the team trial's awaiting-downgrade oops screen (its presenter's BaseView; in
 * no file, written from the provider's call): the set-up and the last of content, loading and error
 * are kept for a view that attaches later.
 */
class TeamTrialOwnerAwaitingDowngradeOopsViewState : MvpViewState<BaseView>(), BaseView {

    private fun shown(tag: String, action: (BaseView) -> Unit) {
        val command = object : ViewCommand<BaseView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: BaseView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun initView() = shown("initView") { it.initView() }
    override fun showContent() = shown(STATE) { it.showContent() }
    override fun showLoading() = shown(STATE) { it.showLoading() }
    override fun hideLoading() = shown(STATE) { it.hideLoading() }
    override fun showError() = shown(STATE) { it.showError() }

    private companion object {
        const val STATE = "state"
    }
}
