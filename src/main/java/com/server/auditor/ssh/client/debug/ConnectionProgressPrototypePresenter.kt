/*
 * Forwards each UI event of a prototype connection-progress screen to the Moxy view state, one
 * method per step or progress change. Each method launches its call in presenterScope. The view
 * state behind viewState is the StepsViewState returned by the matching ViewStateProvider class.
 */
package com.server.auditor.ssh.client.debug

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConnectionProgressPrototypePresenter : MvpPresenter<StepsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so a reattached view does not rerun
        // initViews.
        viewState.initViews()
    }

    fun showConnecting() {
        // Each call runs as a coroutine in presenterScope, which Moxy cancels when the presenter
        // is destroyed.
        presenterScope.launch {
            viewState.addConnectionStep()
        }
    }

    fun showFingerprint() {
        presenterScope.launch {
            viewState.addFingerprintStep()
        }
    }

    fun showIdentity() {
        presenterScope.launch {
            viewState.addIdentityStep()
        }
    }

    fun showInteractive() {
        presenterScope.launch {
            viewState.addInteractiveStep()
        }
    }

    fun showKey() {
        presenterScope.launch {
            viewState.addKeyStep()
        }
    }

    fun showPassword() {
        presenterScope.launch {
            viewState.addPasswordStep()
        }
    }

    fun showProgress() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    fun hideProgress() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun markSuccess() {
        presenterScope.launch {
            viewState.markSuccess()
        }
    }
}
