/*
 * Decides after a team member update whether to run a full sync. Only for non-owners does it
 * update the stored username, on the IO dispatcher. When that update reports a change, it tracks
 * the event, starts the full sync and signals started; owners and unchanged usernames signal
 * skipped.
 */
package app.teammember

import app.analytics.Analytics
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sync3.MultiKeyRepository

class FullSyncTrigger(
    private val multiKeyDBRepository: MultiKeyRepository,
    private val avoAnalytics: Analytics,
    private val syncServiceHelper: SyncServiceHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: FullSyncCallback
) {

    interface FullSyncCallback {
        fun onFullSyncStarted()
        fun onFullSyncSkipped()
    }

    suspend fun syncIfNeeded(teamId: Long, username: String, isNotOwner: Boolean) {
        val usernameChanged = if (isNotOwner) {
            withContext(ioDispatcher) {
                multiKeyDBRepository.updateUsername(teamId, username)
            }
        } else {
            false
        }

        // Each call ends in exactly one of the two callbacks, after any analytics and sync start.
        if (usernameChanged) {
            avoAnalytics.trackFullSyncTriggered()
            syncServiceHelper.startFullSync()
            callback.onFullSyncStarted()
        } else {
            callback.onFullSyncSkipped()
        }
    }

}
