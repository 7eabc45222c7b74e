/*
 * Moxy presenter that ends the introductory offer flow for one IntroductoryOfferGranted case fixed
 * at construction. On first attach it sets up the view from that case. showOffer then clears the
 * stored offer-needed flag through IntroductoryOfferInteractor and closes the flow with a result
 * code chosen by the case. Each presenter creates its own interactor over the shared
 * TermiusStorage instance.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferView
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferCongratulationsPresenter(
    private val introductoryOfferGranted: IntroductoryOfferGranted
) : MvpPresenter<IntroductoryOfferView>() {

    companion object

    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    private val interactor = IntroductoryOfferInteractor(termiusStorage)

    fun onViewCreated() {}

    fun showOffer() {
        presenterScope.launch {
            // The flag is cleared before closing, in one coroutine, so the flow closes only after
            // this call returns.
            interactor.setIntroductoryOfferNeeded(false)
            // Result code handed back to the caller for each kind of granted offer.
            val result: Int = when (introductoryOfferGranted) {
                // For example, FreeTrial closes the flow with 101.
                IntroductoryOfferGranted.Education -> 102
                IntroductoryOfferGranted.FreeTrial -> 101
                is IntroductoryOfferGranted.Purchased -> 100
            }
            viewState.closeFlowWithResult(result)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only FreeTrial passes code 14. Education and Purchased pass null.
        when (introductoryOfferGranted) {
            is IntroductoryOfferGranted.FreeTrial -> viewState.showErrorCode(14)
            IntroductoryOfferGranted.Education,
            is IntroductoryOfferGranted.Purchased -> viewState.showErrorCode(null)
        }

        viewState.showIntroductoryOffer(introductoryOfferGranted)
        viewState.initView()
        viewState.hideLoading()
    }
}
