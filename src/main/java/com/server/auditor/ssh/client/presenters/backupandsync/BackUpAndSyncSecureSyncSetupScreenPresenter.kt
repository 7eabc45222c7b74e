/*
 * Presenter for a secure-sync setup step that keeps one syncEnabled flag, closes its
 * PurchaseProgressView on first attach, and on continue logs the flag and then picks a view
 * outcome from premium, login and ExpiredScreenTypeStore state. Most actions launch in
 * presenterScope and call the Moxy view state.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.Analytics
import app.di.ServiceLocator2
import app.soldezo.ExpiredScreenTypeStore
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.PurchaseProgressView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncSecureSyncSetupScreenPresenter : MvpPresenter<PurchaseProgressView>() {
    private val backUpManager = Analytics.getInstance()
    private val vaultSettings = TermiusStorage.getInstance()
    private val syncStateHolder = ExpiredScreenTypeStore(ServiceLocator2.syncRepository)
    /**
     * Starts true. Only applySyncToggle changes it, and attachView and updateSyncControls read it.
     */
    private var syncEnabled = true

    override fun attachView(view: PurchaseProgressView?) {
        super.attachView(view)
        // Re-sent on each attach, so a re-attached view shows the last applied toggle value.
        viewState.setPurchaseEnabled(syncEnabled)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.close()
    }

    /**
     * Only a checked toggle reaches the view. Unchecking does nothing here and leaves syncEnabled
     * unchanged.
     */
    fun onSyncToggled(isChecked: Boolean) {
        presenterScope.launch {
            if (isChecked) {
                viewState.showPurchaseSuccess()
            }
        }
    }

    fun applySyncToggle(isChecked: Boolean) {
        presenterScope.launch {
            syncEnabled = isChecked
            // Both controls take the inverse, so turning sync off (false) enables them and turning
            // it on disables them.
            viewState.setSurveyEnabled(!syncEnabled)
            viewState.setLoadingVisible(!syncEnabled)
        }
    }

    fun showLoading() {
        presenterScope.launch {
            viewState.showPurchaseSuccess()
        }
    }

    fun showSyncWarning() {
        presenterScope.launch { viewState.goBack() }
    }

    fun updateSyncControls() {
        presenterScope.launch {
            // Logged before the branch, so every continue is tracked, whichever view outcome
            // follows.
            backUpManager.trackSecureSyncSetupContinued(syncEnabled)
            when {
                !vaultSettings.hasPremium() -> {
                    // A signed-out user, or one whose plan ran out, gets the offer dialog; a free
                    // account signed in the failure screen.
                    if (!vaultSettings.isLoggedIn() || !syncStateHolder.isEmpty()) {
                        viewState.showOfferDialog()
                    } else {
                        viewState.showPurchaseFailure()
                    }
                }
                else -> {
                    // With a plan that syncs, the sync goes on as set (credentials or not).
                    viewState.setRestoreEnabled(syncEnabled)
                }
            }
        }
    }

    fun onSetupCancelled() {
    }
}
