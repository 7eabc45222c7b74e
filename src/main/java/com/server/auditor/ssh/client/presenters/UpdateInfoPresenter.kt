/*
 * Drives a LoadingStateView around update checks. Each public method launches a coroutine in
 * presenterScope, so the work is cancelled with the presenter. Each outcome is mapped to exactly
 * one view-state command.
 */
package com.server.auditor.ssh.client.presenters

import app.di.ServiceLocator2
import com.server.auditor.ssh.client.contracts.LoadingStateView
import com.server.auditor.ssh.client.interactors.ApplicationInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class UpdateInfoPresenter : MvpPresenter<LoadingStateView>() {
    /**
     * Resolved once at construction from the service locator, and used only by checkForUpdates.
     */
    private val interactor: ApplicationInteractor = ServiceLocator2.applicationInteractor

    /**
     * Runs once per presenter, so loading is shown once. Only handleUpdateCode later hides it.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun checkForUpdates() {
        presenterScope.launch {
            if (interactor.isUpdateAvailable())
                viewState.onSaved()
            else
                viewState.onRetry()
        }
    }

    fun requestUpdate() {
        presenterScope.launch {
            viewState.onCancel()
        }
    }

    fun handleUpdateCode(code: Int) {
        presenterScope.launch {
            // Any code other than 1001 leaves the view untouched, so loading stays visible.
            if (code == 1001) {
                viewState.hideLoading()
            }
        }
    }
}
