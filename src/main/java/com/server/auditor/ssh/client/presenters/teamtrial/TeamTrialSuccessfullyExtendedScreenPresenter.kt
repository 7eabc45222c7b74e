/*
 * Presenter for the screen shown after a team trial extension. On first attach it passes the end
 * date and day count to the view and starts the confetti animation. It then saves the extension
 * for the team in a coroutine.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialView
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialSuccessfullyExtendedScreenPresenter(
    private val teamId: Int,
    private val trialDays: Int,
    private val extendedUntilDate: Calendar
) : MvpPresenter<TeamTrialView>() {

    private val teamTrialManager: Analytics = Analytics.getInstance()

    fun onBackPressed() {}

    fun showSuccessMessage() {
        presenterScope.launch {
            viewState.navigateToInviteColleaguesScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView(extendedUntilDate, trialDays)
        viewState.playConfettiAnimation()

        // The save runs in presenterScope, so it is cancelled if the presenter is destroyed before
        // it finishes.
        presenterScope.launch {
            teamTrialManager.saveTeamTrialExtension(teamId, trialDays)
        }
    }

}
