/*
 * Supplies MultikeyViewState to the presenter so that view commands are kept and replayed to
 * re-attached views.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.MultikeyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MultikeyPromotionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MultikeyViewState()
    }
}
