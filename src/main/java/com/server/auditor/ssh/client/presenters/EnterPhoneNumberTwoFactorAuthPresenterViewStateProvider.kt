/*
 * Moxy finds this provider by its name, and each call to getViewState returns a new
 * EnterPhoneNumberTwoFactorAuthViewState for queuing view commands.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EnterPhoneNumberTwoFactorAuthPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return EnterPhoneNumberTwoFactorAuthViewState()
    }
}
