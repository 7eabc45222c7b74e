/*
 * Gives Moxy the view state for ConfirmLogoutPresenter. Each call returns a new
 * AccountFlowViewState that carries commands to AccountFlowView.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.AccountFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ConfirmLogoutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return AccountFlowViewState()
    }
}
