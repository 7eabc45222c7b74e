/*
 * Relays each user action to a single view command launched in presenterScope: showPromotion calls
 * close, and showDetails calls showSuccess.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.MultikeyPromotionView
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class MultikeyPromotionPresenter : MvpPresenter<MultikeyPromotionView>() {

    fun showPromotion() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun showDetails() {
        presenterScope.launch {
            viewState.showSuccess()
        }
    }

    /**
     * Runs once per presenter, on the first view attach, and tells the view to hide its progress
     * indicator.
     */
    override fun onFirstViewAttach() {
        viewState.hideProgress()
    }
}
