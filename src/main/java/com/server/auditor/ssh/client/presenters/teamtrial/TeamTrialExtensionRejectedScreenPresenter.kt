/*
 * Presenter for a Moxy-managed screen that, on first view attach, initializes the view and records
 * a rejection event for the given team id through the shared Analytics instance. Its two handlers
 * each launch one navigation command on presenterScope.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialPlanView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialExtensionRejectedScreenPresenter(private val teamId: Int) :
    MvpPresenter<TeamTrialPlanView>() {

    private val teamTrialManager: Analytics = Analytics.getInstance()

    fun onBackPressed() {}

    fun showRejectionDialog() {
        presenterScope.launch {
            viewState.navigateToChoosePlanScreen()
        }
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.openSupportSitePage()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
        // Runs once per presenter, after initView, because Moxy does not repeat onFirstViewAttach
        // when a view reattaches.
        teamTrialManager.trackTeamTrialRejected(teamId)
    }

}
