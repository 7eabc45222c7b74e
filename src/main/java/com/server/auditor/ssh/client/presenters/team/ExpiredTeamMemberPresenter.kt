/*
 * Drives the dialog shown to a team member whose team has expired. On the first view attach it
 * shows a warning with the stored team name and logs an analytics event. Each other handler
 * launches a coroutine in presenterScope that forwards one command to viewState, which Moxy
 * buffers and replays to reattached views.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.Analytics
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.ContractsActionsView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ExpiredTeamMemberPresenter : MvpPresenter<ContractsActionsView>() {
    private val sessionManager = Analytics.getInstance()
    private val appSettings = TermiusStorage.getInstance()
    /**
     * Read once at construction, so later storage changes are not seen; a null value decodes as an
     * empty array, keeping the text non-null.
     */
    private val primaryText = (appSettings.getTeamName() ?: ByteArray(0)).toString(Charsets.UTF_8)
    private val secondaryText = (appSettings.getTeamOwner() ?: ByteArray(0)).toString(Charsets.UTF_8)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showWarning(primaryText)
        sessionManager.reportExpiredTeamMemberShown()
    }

    fun onDismiss() {}

    /**
     * Only true closes the view; false launches a coroutine that does nothing.
     */
    fun applyLoading(loading: Boolean) {
        presenterScope.launch {
            if (loading) {
                viewState.close()
            }
        }
    }

    fun notifyRefreshed() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.onRetry()
        }
    }

    /**
     * Sends the team owner text, captured at construction, as an error message.
     */
    fun showSecondaryText() {
        presenterScope.launch {
            viewState.showErrorMessage(secondaryText)
        }
    }

    fun hideContent() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onEmptyAction() {}
}
