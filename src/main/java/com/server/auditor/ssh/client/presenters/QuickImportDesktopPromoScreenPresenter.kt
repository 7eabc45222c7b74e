/*
 * Presenter for a desktop quick-import promo screen. It turns user taps and callbacks from a
 * QuickImportInteractor into button states and ViewAction values on the QuickImportView. The
 * interactor is given this presenter as its listener, so import progress, errors, dismissal,
 * cancel and retry come back through the overridden listener methods. Each handler except
 * onFirstViewAttach makes its view updates inside a presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.views.QuickImportView
import com.server.auditor.ssh.client.interactors.QuickImportInteractor
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.QuickImportPromoRepository

class QuickImportDesktopPromoScreenPresenter : MvpPresenter<QuickImportView>(), QuickImportInteractor.QuickImportListener {

    private val store = Analytics.getInstance()
    /**
     * Built when the presenter is constructed with this presenter as its listener, so its
     * callbacks land in the overrides below.
     */
    private val interactor = QuickImportInteractor(QuickImportPromoRepository(), this)

    companion object

    /**
     * Together with showDelayedLoading, this moves the download button to Failed and, after 500
     * ms, back to Normal.
     */
    fun showFailedState() {
        presenterScope.launch {
            viewState.setDownloadButtonState(ProgressButton.ProgressButtonState.Failed)
        }
    }

    fun showDelayedLoading() {
        presenterScope.launch {
            // Give the failed state a moment on screen before resetting the button
            delay(500)
            viewState.setDownloadButtonState(ProgressButton.ProgressButtonState.Normal)
        }
    }

    /**
     * Values passed to showAction; CustomError carries the message received by onImportError.
     */
    sealed class ViewAction {
        object Idle : ViewAction()
        object Loading : ViewAction()
        object Close : ViewAction()
        data class CustomError(val errorMessage: String) : ViewAction()
    }

    /**
     * The progress value is ignored, so every update, whatever its number, sets the import button
     * back to Normal.
     */
    override fun onImportProgressChanged(progress: Int) {
        presenterScope.launch {
            viewState.setImportButtonState(ProgressButton.ProgressButtonState.Normal)
        }
    }

    override fun onImportError(errorMessage: String) {
        presenterScope.launch {
            viewState.setImportButtonState(ProgressButton.ProgressButtonState.Failed)
            viewState.showAction(ViewAction.CustomError(errorMessage))
        }
    }

    /**
     * The analytics event is reported first, then the view shows Loading and the button Working,
     * before startImport is called.
     */
    fun onStartImport() {
        presenterScope.launch {
            this@QuickImportDesktopPromoScreenPresenter.store.reportQuickImportStarted()
            viewState.showAction(ViewAction.Loading)
            viewState.setImportButtonState(ProgressButton.ProgressButtonState.Working)
            interactor.startImport()
        }
    }

    override fun onDismissed() {
        presenterScope.launch {
            viewState.setImportButtonState(ProgressButton.ProgressButtonState.Failed)
            viewState.showAction(ViewAction.Idle)
        }
    }

    override fun onCancelClicked() {
        presenterScope.launch {
            viewState.setImportButtonState(ProgressButton.ProgressButtonState.Normal)
        }
    }

    override fun onRetryClicked() {
        presenterScope.launch {
            viewState.setImportButtonState(ProgressButton.ProgressButtonState.Failed)
            viewState.showAction(ViewAction.Close)
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onDownloadClicked() {
        presenterScope.launch {
            this@QuickImportDesktopPromoScreenPresenter.store.reportDesktopDownloadClicked()
            viewState.setDownloadButtonState(ProgressButton.ProgressButtonState.Working)
            viewState.openDownloadPage()
        }
    }

    /**
     * Moxy calls this on the first attach only, so initView runs once per presenter.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }


}
