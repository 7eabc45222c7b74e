/*
 * Drives a BaseView by forwarding each call to a single view command inside presenterScope. First
 * attach runs initView. The show methods map to showContent, showLoading, hideLoading and
 * showError respectively.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.BaseView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialOwnerAwaitingDowngradeOopsPresenter : MvpPresenter<BaseView>() {


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onCloseClick() {
    }

    fun showDowngradeResult(isUpgraded: Boolean) {
        presenterScope.launch {
            // When isUpgraded is false, nothing is sent to the view, so its current state stays as
            // it was.
            if (isUpgraded) {
                viewState.showContent()
            }
        }
    }

    fun showRetryScreen() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun showSupportScreen() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun showStarterPlanScreen() {
        presenterScope.launch {
            viewState.showError()
        }
    }
}
