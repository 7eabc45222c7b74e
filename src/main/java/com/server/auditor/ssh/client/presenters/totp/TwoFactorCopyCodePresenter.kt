/*
 * Drives a two-factor copy-code screen by sending commands to a Moxy view, using the token,
 * provider code, issuer and email given at construction. Each method launches on presenterScope,
 * so its work is tied to the presenter's lifetime. Analytics events are recorded before the view
 * commands that go with them.
 */
package com.server.auditor.ssh.client.presenters.totp

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.ContractFormView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TwoFactorCopyCodePresenter(
    private val token: String,
    private val providerCode: String,
    private val issuer: String,
    private val email: String
) : MvpPresenter<ContractFormView>() {

    /**
     * Shared analytics instance; trackScreenView and trackCodeCopied are the only calls made on it
     * here.
     */
    private val interactor = Analytics.getInstance()

    fun showLoadingState() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun showToken() {
        presenterScope.launch {
            viewState.showSnackbar(token)
        }
    }

    fun onCodeCopied() {
        presenterScope.launch {
            interactor.trackCodeCopied()
            viewState.showMessage(providerCode)
            viewState.hideKeyboard()
        }
    }

    fun dismissView() {
        presenterScope.launch {
            viewState.dismiss()
        }
    }

    /**
     * Moxy calls this only on the first attachment, so a recreated view does not track the screen
     * view again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            interactor.trackScreenView()
            viewState.showDialog(issuer, email, providerCode)
            viewState.initView()
            viewState.showTitle(providerCode)
        }
    }

}
