/*
 * Handles confirming a logout in the account flow. Cancel and dismiss both navigate back. Logout
 * either diverts to a screen about keeping biometric SSH keys or performs a full logout. All work
 * reaches the view only through viewState.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.Analytics
import app.di.ServiceLocator
import com.server.auditor.ssh.client.contracts.account.AccountFlowView
import logout.LogoutInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.LogoutHelper
import sync3.SshKeyBiometricChecker

class ConfirmLogoutPresenter : MvpPresenter<AccountFlowView>() {
    private val analytics = Analytics.getInstance()
    private val syncState = SshKeyBiometricChecker()
    private val logoutInteractor =
        LogoutInteractor(LogoutHelper(ServiceLocator.getInstance().syncServiceHelper))

    fun onCancel() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun logout() {
        presenterScope.launch {
            // When biometric keys exist, the choice is handed to another screen and no logout
            // happens here.
            if (syncState.hasBiometricKeys()) {
                viewState.navigateToRequestKeepBiometricKeysScreen()
            } else {
                viewState.showProgressDialog()
                // Local data is discarded. The progress dialog brackets this call, and the flow
                // ends with the logged-out result only after it returns.
                logoutInteractor.performLogout(isKeepLocalData = false)
                viewState.hideProgressDialog()
                viewState.finishFlowWithLoggedOutResult()
            }
        }
    }

    fun onDismiss() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    override fun onFirstViewAttach() {
        // Runs once per presenter, not on every reattach, so the screen view is tracked once.
        super.onFirstViewAttach()
        viewState.initView()
        analytics.trackScreenView()
    }
}
