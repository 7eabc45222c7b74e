/*
 * Drives the restore-purchase screen through Moxy's view state: first attach initializes the view
 * and requests a subscription restore, while public methods send progress completion, error-screen
 * navigation or delayed thanks-screen navigation.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class RestoringPurchasePresenter : MvpPresenter<RestoringPurchaseView>() {
    fun restorePurchasesAndShow() {
        presenterScope.launch {
            showRestoreResult()
        }
    }

    private fun showRestoreResult() {
        viewState.restoreSubscription()
    }

    fun onSkip() {
        // do nothing
    }

    fun showError() {
        presenterScope.launch {
            viewState.completeProgressView()
        }
    }

    fun showPlaceholder() {
        presenterScope.launch {
            viewState.navigateToErrorScreen()
        }
    }

    fun showAfterDelay() {
        presenterScope.launch {
            // Runs in presenterScope, so destroying the presenter during this 250 ms wait cancels
            // the coroutine and skips the navigation.
            delay(250L)
            viewState.navigateToThanksForPurchaseScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        // Follows initView so the view is set up before restoring.
        showRestoreResult()
    }

    companion object {}
}
