/*
 * Drives a progress screen: on first attach it initialises the view and starts its progress
 * animation, and showProgressAfterDelay navigates to the desktop promo screen 250 ms later.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.contracts.DesktopPromoView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncProgressScreenPresenter : MvpPresenter<DesktopPromoView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.startProgressAnimation()
    }

    fun showProgressAfterDelay() {
        presenterScope.launch {
            delay(250)
            viewState.navigateToDesktopPromoScreen()
        }
    }

    fun resetProgress() {

    }

    companion object
}
