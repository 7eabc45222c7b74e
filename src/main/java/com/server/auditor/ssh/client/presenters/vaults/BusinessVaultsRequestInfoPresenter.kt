/*
 * Drives an info screen. On first attach it initializes the view and launches a status fetch
 * through ConnectionStatusInteractor. Dismiss navigates up.
 */
package com.server.auditor.ssh.client.presenters.vaults

import com.server.auditor.ssh.client.contracts.BusinessVaultsRequestInfoView
import com.server.auditor.ssh.client.interactors.ConnectionStatusInteractor
import app.di.ServiceLocator2
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.SubscriptionUpgradeFetcher

class BusinessVaultsRequestInfoPresenter : MvpPresenter<BusinessVaultsRequestInfoView>() {
    /**
     * Built once when the presenter is constructed, so ServiceLocator2 must already supply its
     * REST client factory and worker executor at that point.
     */
    private val interactor = ConnectionStatusInteractor(
        SubscriptionUpgradeFetcher(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor
        )
    )


    private fun loadRequestInfo() {
        presenterScope.launch {
            interactor.fetchStatus()
        }
    }

    fun onDismissClicked() {
        presenterScope.launch { viewState.navigateUp() }
    }

    override fun onFirstViewAttach() {
        viewState.initView()
        loadRequestInfo()
    }

}
