/*
 * Moxy presenter for a PromptView whose back navigation depends on the showIntroOffer flag passed
 * at construction. The view is initialized synchronously on first attach, while the other calls
 * launch in presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.PromptView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferBeforeSurveyPresenter(
    private val showIntroOffer: Boolean
) : MvpPresenter<PromptView>() {

    private val storage: Analytics = Analytics.getInstance()

    fun showOfferIfEnabled() {
        presenterScope.launch {
            // When the flag is false this coroutine does nothing, and the view stays where it is.
            if (showIntroOffer) {
                viewState.navigateBack()
            }
        }
    }

    fun completeOffer() {
        presenterScope.launch {
            storage.markCompleted()
            viewState.showConfirmDialog()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
    }
}
