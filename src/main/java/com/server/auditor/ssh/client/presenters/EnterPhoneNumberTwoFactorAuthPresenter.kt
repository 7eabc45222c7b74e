/*
 * Handles phone-number entry for two-factor setup. sendPhoneNumber shows progress and passes the
 * number, along with the constructor token, to Promotions, which reports back through the Callback
 * overrides here. Each callback hides progress first and then moves the view to the code step, an
 * error message, the resend prompt, or closes the screen. On first attach the stored phone number
 * is loaded before the view is initialized.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import app.di.ServiceLocator2
import security.Promotions
import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EnterPhoneNumberTwoFactorAuthPresenter(private val token: String) :
    MvpPresenter<EnterPhoneNumberTwoFactorAuthView>(), Promotions.Callback {

    private val repository: Analytics = Analytics.getInstance()
    /**
     * This presenter is passed in as the callback, so Promotions' results arrive in the overrides
     * in this class.
     */
    private val phoneVerifier: Promotions =
        Promotions(ServiceLocator2.getSecurityApi(), this)

    override fun submitToken(token: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showCodeStep()
        }
    }

    override fun showMessage(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showErrorMessage(message)
        }

    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun sendPhoneNumber(phoneValue: String) {
        presenterScope.launch {
            viewState.showProgress()
            phoneVerifier.sendPhone(phoneValue, token)
        }
    }

    override fun onResend() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showResendCode()
        }
    }

    override fun onFinish() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.closeScreen()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            repository.loadPhoneNumber()
            viewState.initView()
        }
    }
}
