/*
 * Supplies Moxy with the view state for SignInEnterEmailPresenter, returning a new
 * EmailAuthenticationViewState on each getViewState call.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.EmailAuthenticationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SignInEnterEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EmailAuthenticationViewState()
    }
}
