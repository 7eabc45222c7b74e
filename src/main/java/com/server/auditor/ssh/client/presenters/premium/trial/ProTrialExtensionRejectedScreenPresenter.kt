/*
 * Handles the rejected trial extension screen: most actions launch a coroutine in the presenter
 * scope to send a progress, error or close command, and first attach sends initView.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.ProgressStateView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialExtensionRejectedScreenPresenter : MvpPresenter<ProgressStateView>() {

    fun acknowledgeRejection() {
        presenterScope.launch {
        }
    }

    fun showRejectionDetails() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun dismissRejection() {
        presenterScope.launch {
            viewState.showError()
        }
    }

    fun closeRejection() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    fun onEmptyAction() = Unit

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Called outside any coroutine, so initView reaches the view state during the attach call
        // itself.
        viewState.initView()
    }
}
