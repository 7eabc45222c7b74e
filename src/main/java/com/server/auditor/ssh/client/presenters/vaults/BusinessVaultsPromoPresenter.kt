/*
 * Drives a promo screen for upgrading to multiple vaults. On first attach it initializes the view,
 * reports that the promo was shown, and picks the team-owner or teammate layout from the storage
 * check. Try and buy clicks both report an upgrade click for the same promo location, then ask the
 * view to request or to run the upgrade. Close navigates up. Click handlers run as coroutines in
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters.vaults

import app.analytics.Analytics
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.UpgradeView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Storage defaults to the shared AppStorage instance. Passing another lets the team-owner check in
 * onFirstViewAttach read from it instead.
 */
class BusinessVaultsPromoPresenter(
    private val termiusStorage: AppStorage = AppStorage.getInstance()
) : MvpPresenter<UpgradeView>() {

    fun onCloseClicked() {
        presenterScope.launch { viewState.navigateUp() }
    }

    fun onTryClicked() {
        presenterScope.launch {
            Analytics.getInstance().reportUpgradeClick(AvoEvents.UpgradeLocation.MULTIPLE_VAULTS_PROMO)
            viewState.requestUpgrade()
        }
    }

    fun onBuyClicked() {
        presenterScope.launch {
            Analytics.getInstance().reportUpgradeClick(AvoEvents.UpgradeLocation.MULTIPLE_VAULTS_PROMO)
            viewState.runUpgrade()
        }
    }

    override fun onFirstViewAttach() {
        viewState.initView()
        Analytics.getInstance().reportPromoScreenShown()
        // Team owners and teammates get different promo layouts
        if (termiusStorage.isTeamOwner()) {
            viewState.initViewsForTeamOwner()
        } else {
            viewState.initViewsForTeammates()
        }
    }
}
