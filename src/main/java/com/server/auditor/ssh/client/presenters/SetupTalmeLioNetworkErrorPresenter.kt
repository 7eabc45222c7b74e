/*
 * Drives the network-error screen through a SetupTalmeLioNetworkErrorViewState: the first attach
 * sets up the view, and back or setup requests become navigation commands launched in
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SetupTalmeLioNetworkErrorView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SetupTalmeLioNetworkErrorPresenter : MvpPresenter<SetupTalmeLioNetworkErrorView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackPressed() {
        // This is launched in presenterScope, whose coroutines are cancelled when the presenter is
        // destroyed.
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
