/*
 * Presenter for a two-factor confirmation screen. On first attach it loads two-factor state
 * through Analytics and then initializes the view. The other methods each send view commands from
 * presenterScope coroutines, and the constructor's action string is shown as the message.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.ConfirmationView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConfigureTwoFactorAuthPresenter(private val action: String) : MvpPresenter<ConfirmationView>() {

    private val repository: Analytics = Analytics.getInstance()

    fun handleResult(result: Int) {
        presenterScope.launch {
            // Only result code 1001 closes the screen, and any other value is ignored.
            if (result == 1001) {
                viewState.closeScreen()
            }
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.hideProgress()
        }

    }

    fun showAction() {
        presenterScope.launch {
            viewState.showErrorMessage(action)
        }
    }

    fun showError() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // This is called before initView in the same coroutine, so the view is set up after
            // the load call.
            repository.loadTwoFactorState()
            viewState.initView()
        }
    }
}
