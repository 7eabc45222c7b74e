/*
 * Drives a logout confirmation screen: the view is set up on first attach, then each user action
 * becomes view commands launched in the presenter's coroutine scope.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.LogoutFlowView
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class LogoutConfirmationPresenter: MvpPresenter<LogoutFlowView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun logout() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun logoutAndFinish() {
        presenterScope.launch {
            // Logout is issued before navigation in one coroutine, so the view gets them in that
            // order.
            viewState.makeLogout()
            viewState.navigateToSignInChooserScreen()
        }
    }
}
