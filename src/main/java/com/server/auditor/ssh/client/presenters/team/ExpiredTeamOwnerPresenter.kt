/*
 * Drives the dialog shown to a team owner whose team has expired. The first view attach shows
 * loading and logs an analytics event. Other handlers each launch a presenterScope coroutine that
 * forwards one command to viewState. The username handler also logs an action event first.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.Analytics
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.ExpiredTeamOwnerView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ExpiredTeamOwnerPresenter : MvpPresenter<ExpiredTeamOwnerView>() {
    private val sessionManager = Analytics.getInstance()
    /**
     * Read once at construction; it stays null when storage holds no API key.
     */
    private val username: String? = TermiusStorage.getInstance().apiKey?.username

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        sessionManager.reportExpiredTeamOwnerShown()
    }

    fun onDismiss() {}

    /**
     * Only true hides loading; false does nothing.
     */
    fun applyLoading(loading: Boolean) {
        presenterScope.launch {
            if (loading) {
                viewState.hideLoading()
            }
        }
    }

    fun openUrl(url: String) {
        presenterScope.launch {
            viewState.showTitle(url)
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.showContent()
        }
    }

    /**
     * Reports the action before sending the username, which may be null, to showError.
     */
    fun clearSessionAndShowUsername() {
        presenterScope.launch {
            sessionManager.reportExpiredTeamOwnerAction()
            viewState.showError(username)
        }
    }

    fun hideContent() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun onEmptyAction() {}
}
