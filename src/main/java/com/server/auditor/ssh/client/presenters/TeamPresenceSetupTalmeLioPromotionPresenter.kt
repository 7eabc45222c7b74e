/*
 * Presents the promotion screen for one vault. On first attach it initialises the view and logs
 * that the screen was opened, and it sends back navigation and the promotion result to the view in
 * presenterScope coroutines. The result pairs the constructor's vaultId with the request id fixed
 * when the presenter is built.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.team.TeamPresenceSetupTeamVaultPromotionView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.UUID

class TeamPresenceSetupTalmeLioPromotionPresenter(
        private val vaultId: Int): MvpPresenter<TeamPresenceSetupTeamVaultPromotionView>() {

    private val syncHelper = Analytics.getInstance()
    /**
     * Generated once per presenter instance, so every promoteTalmeLio call from this screen
     * passes the same request id.
     */
    private val requestId: String = UUID.randomUUID().toString()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        syncHelper.logScreenOpened()
    }

    fun onPromotionRefresh() {
    }

    /**
     * Despite its name, this only navigates back.
     */
    fun showVaultPromotionSetup() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun promoteTalmeLio() {
        presenterScope.launch {
            viewState.showPromotionResult(vaultId, requestId)
        }
    }
}
