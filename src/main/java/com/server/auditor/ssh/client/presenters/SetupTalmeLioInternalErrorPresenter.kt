/*
 * Drives an error screen whose view state is a RetryViewState: the first attach sets up the view,
 * and back or setup requests are launched as navigation commands.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SecureSyncNavigationView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SetupTalmeLioInternalErrorPresenter : MvpPresenter<SecureSyncNavigationView>() {

    /**
     * Runs only when the first view attaches, so later reattaches do not trigger initView again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onSetupSecureSyncRequested() {
        presenterScope.launch {
            viewState.navigateToSecureSyncSetupScreen()
        }
    }

    fun noOp() {}
}
