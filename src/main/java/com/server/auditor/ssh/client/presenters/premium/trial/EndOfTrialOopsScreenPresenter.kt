/*
 * Drives a retry screen through Moxy: the view is set up once on first attach, and the click
 * handlers pass single commands to the view state from coroutines tied to the presenter's
 * lifetime.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.trials.RetryView
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class EndOfTrialOopsScreenPresenter : MvpPresenter<RetryView>() {

    fun onPrimaryClick() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onSecondaryClick() {
    }

    /**
     * Closing does not simply dismiss the screen; it asks the view to retry the last request.
     */
    fun onCloseClick() {
        presenterScope.launch {
            viewState.retryLastRequest()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch { viewState.initView() }
    }

}
