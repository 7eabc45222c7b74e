/*
 * Gives Moxy a new SignUpEnterEmailViewState for SignUpEnterEmailPresenter each time it asks for a
 * view state.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.SignUpEnterEmailViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SignUpEnterEmailPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SignUpEnterEmailViewState()
    }
}
