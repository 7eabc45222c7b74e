/*
 * Handles the screen shown after a subscription purchase. It initializes the view on first attach,
 * and checkSubscriptionStatus either closes the flow for logged-in users or sends everyone else to
 * account creation with false.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.account.ThanksForPurchaseSubscriptionView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ThanksForPurchaseSubscriptionPresenter : MvpPresenter<ThanksForPurchaseSubscriptionView>() {
    private val userSession: AppStorage = AppStorage.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onPurchaseThanksShown() {}

    fun checkSubscriptionStatus() {
        presenterScope.launch {
            if (userSession.isLoggedIn) {
                viewState.closeFlow()
            } else {
                viewState.navigateToCreateAccountScreen(false)
            }
        }
    }
}
