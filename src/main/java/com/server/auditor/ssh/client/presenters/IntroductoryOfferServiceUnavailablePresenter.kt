/*
 * Presents a service-unavailable screen for the introductory-offer flow. The view is set up once
 * on first attach. Click handlers send view commands on presenterScope, which is tied to the
 * presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.SimpleFlowView
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferServiceUnavailablePresenter : MvpPresenter<SimpleFlowView>() {

    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    /**
     * Declared after termiusStorage because properties initialise in order and the interactor
     * writes the offer flag into that storage.
     */
    private val interactor = IntroductoryOfferInteractor(termiusStorage)

    /**
     * Moxy calls this only for the first view, so reattaching does not repeat initView.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.apply {
            initView()
        }
    }

    fun onRetryClick() {
    }

    fun onReconnectClick() {
        presenterScope.launch {
            // The flag is cleared before closeFlow, so the offer stays off once this screen is
            // dismissed.
            interactor.setIntroductoryOfferNeeded(false)
            viewState.closeFlow()
        }
    }

    fun onSupportClick() {
        presenterScope.launch {
            viewState.retryLastRequest()
        }
    }

}
