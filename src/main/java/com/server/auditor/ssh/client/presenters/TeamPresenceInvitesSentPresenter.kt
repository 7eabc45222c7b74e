/*
 * Drives the invites-sent screen. On first attach it initialises the view and logs that the screen
 * was opened, and it posts navigation to the team presence screen through presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.TeamPresenceView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamPresenceInvitesSentPresenter : MvpPresenter<TeamPresenceView>() {
    private val syncHelper = Analytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        syncHelper.logScreenOpened()
    }

    fun onInvitesRefresh() {
    }

    fun showSentInvites() {
        // This runs in presenterScope, which is cancelled when the presenter is destroyed.
        presenterScope.launch {
            viewState.navigateToTeamPresenceScreen()
        }
    }
}
