/*
 * Drives the trial extension promotion dialog: each action launches a coroutine in the presenter
 * scope, sometimes calls the Analytics singleton, and then sends one navigation command to the
 * view.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.PurchaseDialogView
import kotlinx.coroutines.launch
import app.analytics.Analytics
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialExtensionPromotionPresenter : MvpPresenter<PurchaseDialogView>() {

    /**
     * Fetched once when the presenter is built, and used for all trial state calls.
     */
    private val trialInteractor = Analytics.getInstance()

    fun showPromo() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun declineTrial() {
        presenterScope.launch {
            trialInteractor.setTrialActive(false)
            viewState.navigateToProSuccessfullyDeactivatedScreen()
        }
    }

    fun acceptTrial() {
        presenterScope.launch {
            trialInteractor.activateTrial()
            viewState.navigateToRequestExtensionScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs inside one coroutine, so initView is sent only after checkTrialState returns.
        presenterScope.launch {
            trialInteractor.checkTrialState()
            viewState.initView()
        }
    }

    fun learnMore() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    fun onEmptyAction() = Unit
}
