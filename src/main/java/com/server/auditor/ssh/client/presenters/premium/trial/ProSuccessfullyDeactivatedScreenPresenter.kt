/*
 * Handles the confirmation screen shown after Pro deactivation: when the user taps Done, it marks
 * the trial promo as shown in a store backed by the insensitive key-value repository, then closes
 * the flow.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.FlowView
import app.soldezo.TrialPromoStore
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class ProSuccessfullyDeactivatedScreenPresenter : MvpPresenter<FlowView>() {

    private val store = TrialPromoStore(TermiusStorage.getInstance().insensitiveKeyValueRepository)

    fun onDismissClick() {
    }

    fun onDoneClick() {
        presenterScope.launch {
            // The promo is marked before the flow closes, so it is already flagged as shown when
            // the view exits.
            store.markTrialPromoShown()
            viewState.closeFlow()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
    }
}
