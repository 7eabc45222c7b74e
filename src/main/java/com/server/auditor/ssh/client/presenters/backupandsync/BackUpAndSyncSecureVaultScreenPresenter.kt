/*
 * Presenter for the secure-vault screen that initialises its SecureSyncSetupView on first attach
 * and turns back and setup clicks into navigation.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.SecureSyncSetupView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncSecureVaultScreenPresenter : MvpPresenter<SecureSyncSetupView>() {

    private val backUpManager = Analytics.getInstance()

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onSecureSyncSetupClicked() {
        presenterScope.launch {
            // Runs in the same coroutine before navigating, so the click is recorded before the
            // setup screen opens.
            backUpManager.trackSecureSyncSetupClicked()
            viewState.navigateToSecureSyncSetupScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }
}
