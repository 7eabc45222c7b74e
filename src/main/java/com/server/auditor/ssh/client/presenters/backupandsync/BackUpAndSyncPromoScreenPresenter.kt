/*
 * Drives the backup-and-sync promo screen: on first attach it marks in feature preferences that
 * backup and sync was pressed, and each public method forwards one navigation or finish call to
 * the SecureVaultFlowView, with startBackUpFlow logging an analytics event first.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.SecureVaultFlowView
import app.settings2.FeaturePreferences
import com.server.auditor.ssh.client.app.TermiusStorage
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncPromoScreenPresenter : MvpPresenter<SecureVaultFlowView>() {

    private val backUpManager: Analytics = Analytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The preference write is launched in a coroutine, so initView on the next line can run
        // before that write completes.
        presenterScope.launch {
            FeaturePreferences(TermiusStorage.getInstance().insensitiveKeyValueRepository).markBackUpAndSyncPressed()
        }
        viewState.initView()
    }

    fun showPromoContent() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun showPromoAgreement() {
        presenterScope.launch {
            viewState.navigateToSecureVaultScreen()
        }
    }

    fun startBackUpFlow() {
        presenterScope.launch {
            backUpManager.trackBackUpAndSyncPromoStartClicked()
            viewState.navigateToSecureSyncSetupScreen()
        }
    }

}
