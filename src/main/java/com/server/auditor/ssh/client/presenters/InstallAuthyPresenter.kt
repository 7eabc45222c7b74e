/*
 * Moxy presenter that passes a fixed token string and simple navigation commands to a
 * SimpleMessageView through its view state. On first attach it asks the shared Analytics instance
 * to load a token, then initializes the view.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.SimpleMessageView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class InstallAuthyPresenter(
    private val token: String
) : MvpPresenter<SimpleMessageView>() {

    private val storage: Analytics = Analytics.getInstance()

    fun showToken() {
        presenterScope.launch {
            viewState.showMessage(token)
        }
    }

    fun showNextStep() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun showRetry() {
        presenterScope.launch {
            viewState.finishView()
        }
    }

    override fun onFirstViewAttach() {
        // initView runs only after loadToken returns in this same coroutine, so the view is
        // initialized after loading.
        presenterScope.launch {
            storage.loadToken()
            viewState.initView()
        }
    }
}
