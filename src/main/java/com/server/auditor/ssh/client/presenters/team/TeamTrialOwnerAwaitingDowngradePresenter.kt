/*
 * Checks team deactivation for a trial owner who is waiting on a downgrade. The init block builds
 * a TeamDeactivationSync from the team repositories, TermiusStorage and two ciphers, one of them
 * keyed with the stored salt. On first attach the views are set up, the screen opening is logged
 * and a check runs. refreshTrialStatus repeats that check.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.Analytics
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeView
import com.server.auditor.ssh.client.repositories.team.DeactivateTeamRepository
import com.server.auditor.ssh.client.repositories.team.TeamBulkRepository
import app.di.ServiceLocator
import app.crypto.EncryptionKeyManager
import app.crypto.KeyedCipher
import app.crypto.VersionedCipher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.soldezo.TeamDeactivationSync

class TeamTrialOwnerAwaitingDowngradePresenter : MvpPresenter<TeamTrialOwnerAwaitingDowngradeView>() {
    /* Properties ============================================================================ */
    private val analytics = Analytics.getInstance()
    private val syncServiceHelper = ServiceLocator.getInstance().syncServiceHelper
    /**
     * This is assigned once in init, so it is ready before onFirstViewAttach or refreshTrialStatus
     * uses it.
     */
    private val deactivationSync: TeamDeactivationSync

    init {
        val bulkRepository = TeamBulkRepository()
        val deactivateTeamRepository = DeactivateTeamRepository()
        // The salt can be null. It is passed to KeyedCipher unchanged, with no check here.
        val encryptionKey: ByteArray? = TermiusStorage.getInstance().salt
        val userKeychain = KeyedCipher(EncryptionKeyManager(), encryptionKey)
        val encryption = VersionedCipher(EncryptionKeyManager())
        deactivationSync = TeamDeactivationSync(
            bulkRepository,
            deactivateTeamRepository,
            TermiusStorage.getInstance(),
            userKeychain,
            encryption
        )
    }

    /* Lifecycle ============================================================================= */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
        analytics.logScreenOpened()
        presenterScope.launch { checkTrialStatus() }
    }

    /* Control =============================================================================== */
    fun onBackClick() {
    }

    fun showLoadingDelayed() {
        presenterScope.launch {
            // After a 250 ms delay the loading indicator is shown; the coroutine is cancelled
            // with presenterScope if the presenter is destroyed first.
            delay(250)
            viewState.showLoading()
        }
    }

    fun refreshTrialStatus() {
        // Each call starts its own coroutine, so calls made while a check is still running produce
        // overlapping checks.
        presenterScope.launch { checkTrialStatus() }
    }

    /* Helpers =============================================================================== */
    private suspend fun checkTrialStatus() {
        // Only Succeeded requests a profile and bulk sync and then finishes the screen. Every
        // other SyncResult goes to the else branch and leaves the loading state showing until
        // refreshTrialStatus runs again.
        when (deactivationSync.fetchAndDeactivateTeam()) {
            is TeamDeactivationSync.SyncResult.Succeeded -> {
                syncServiceHelper.startProfileAndBulkSync()
                viewState.finish()
            }

            else -> viewState.showLoading()
        }
    }

    companion object
}
