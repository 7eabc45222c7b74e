/*
 * Moxy finds this provider by its name, and each call to getViewState returns a new
 * ConfigureTwoFactorAuthViewState that queues commands for the view.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ConfigureTwoFactorAuthViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ConfigureTwoFactorAuthPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ConfigureTwoFactorAuthViewState()
    }
}
