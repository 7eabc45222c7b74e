/*
 * Drives a desktop promo screen: it records analytics events and sets the states of a cancel and a
 * submit progress button, plus loading and error displays, on a SubmitButtonView. startPelreTo
 * logs the click, shows success, sets the cancel button to Working and then calls attach on an
 * AwsAttachingBinding that has this presenter as its listener. The binding answers through the
 * Listener overrides, each of which sets the cancel button state and may also show or hide the
 * loading indicator or an error message. Apart from the first attach, each method launches its
 * view calls in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.SubmitButtonView
import com.server.auditor.ssh.client.interactors.AwsAttachingBinding
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.PromoEmailRepository

class BackUpAndSyncDesktopPromoScreenPresenter :
    MvpPresenter<SubmitButtonView>(), AwsAttachingBinding.Listener {

    companion object

    private val backUpManager: Analytics = Analytics.getInstance()
    /**
     * Built with this presenter as its listener, so the binding's progress, done, sync, error and
     * reset reports land in the override methods below.
     */
    private val backUpInteractor: AwsAttachingBinding = AwsAttachingBinding(PromoEmailRepository(), this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        backUpManager.trackDesktopPromoScreenShown()
        viewState.initView()
    }

    fun startPelreTo() {
        presenterScope.launch {
            backUpManager.trackDesktopPromoStartClicked()
            viewState.showSuccess()
            viewState.setCancelButtonState(ProgressButton.ProgressButtonState.Working)
            backUpInteractor.attach()
        }
    }

    override fun onBackUpStarted(progress: Int) {
        presenterScope.launch {
            viewState.setCancelButtonState(ProgressButton.ProgressButtonState.Normal)
        }
    }

    override fun showBackUpDone() {
        presenterScope.launch {
            viewState.setCancelButtonState(ProgressButton.ProgressButtonState.Failed)
            viewState.showLoadingIndicator()
        }
    }

    override fun showSyncResult() {
        presenterScope.launch {
            viewState.setCancelButtonState(ProgressButton.ProgressButtonState.Failed)
            viewState.hideLoadingIndicator()
        }
    }

    override fun onBackUpError(errorMessage: String) {
        presenterScope.launch {
            viewState.setCancelButtonState(ProgressButton.ProgressButtonState.Failed)
            viewState.showErrorMessage(errorMessage)
        }
    }

    override fun onProgressReset() {
        presenterScope.launch {
            viewState.setCancelButtonState(ProgressButton.ProgressButtonState.Normal)
        }
    }

    fun showErrorButton() {
        presenterScope.launch {
            viewState.setSubmitButtonState(ProgressButton.ProgressButtonState.Failed)
        }
    }

    fun finishBackUp() {
        presenterScope.launch {
            backUpManager.trackDesktopPromoSubmitClicked()
            viewState.setSubmitButtonState(ProgressButton.ProgressButtonState.Working)
            viewState.showSubmitting()
        }
    }

    fun resetButtonAfterDelay() {
        presenterScope.launch {
            // The 500 ms pause keeps the previous submit state visible before it is reset to
            // Normal; because it runs in presenterScope, the pending reset is cancelled along with
            // that scope.
            delay(500)
            viewState.setSubmitButtonState(ProgressButton.ProgressButtonState.Normal)
        }
    }

    fun closeScreen() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun hideDialog() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

}
