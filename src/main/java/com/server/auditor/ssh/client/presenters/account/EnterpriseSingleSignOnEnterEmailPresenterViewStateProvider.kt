package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.SsoAuthViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy the view state of the enterprise single sign-on email screen's presenter. */
open class `EnterpriseSingleSignOnEnterEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SsoAuthViewState()
}
