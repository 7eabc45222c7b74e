/*
 * Asks the injected SyncServiceHelper to start sending history.
 */
package sync3;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

class HistorySyncTrigger(
    private val historySyncServiceHelper: SyncServiceHelper
) {
    fun triggerHistorySend() {
        historySyncServiceHelper.startHistorySend()
    }
}
