/*
 * Drives the free promotion screen through Moxy's view state. On first attach it sets up the view
 * and records that the promotion was shown, tagged with a session id. Later calls pass activation
 * results, errors or a finish with result 0 to the view on presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.FreeOpenAiPromotionView
import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo
import java.util.UUID
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class FreeOpenAiPromotionPresenter : MvpPresenter<FreeOpenAiPromotionView>() {

    private val settingsStore = Analytics.getInstance()
    /**
     * Made once per presenter instance, so the shown event carries an id unique to this presenter.
     */
    private val sessionId = UUID.randomUUID().toString()

    fun hideProgress() {
        presenterScope.launch {
            viewState.finishWithResult(0)
        }
    }

    fun onActivationResult(activated: Boolean) {
        presenterScope.launch {
            if (activated) {
                // A successful activation always reports the fixed 14-day period from the
                // companion object.
                viewState.showTrialActivated(trialPeriod)
            } else {
                viewState.showActivationFailed()
            }
        }
    }

    fun skipPromotion() {
        presenterScope.launch {
            // Nothing is done when the promotion is skipped.
        }
    }

    fun showError() {
        presenterScope.launch {
            viewState.showErrorScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()

        settingsStore.trackFreeOpenAiPromotionShown(sessionId)
    }

    companion object {
        private val trialPeriod = SubscriptionPeriodInfo.Days(14)
    }
}
