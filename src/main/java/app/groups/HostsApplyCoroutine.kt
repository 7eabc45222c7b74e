/*
 * Coroutine body that asks the loader to confirm moving the given hosts, handing it a
 * HostsApplyAction built from the same ids; the hosts are added to the group only when that action
 * is invoked.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.GroupDBModel
import kotlinx.coroutines.CoroutineScope

internal class HostsApplyCoroutine(
    private val loader: SharingController.HostItemLoader,
    private val ids: Array<Long>,
    private val sharingController: SharingController,
    private val model: GroupDBModel,
    private val sync: Boolean,
    private val callback: SharingController.SharingCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loader.onHostsMoveRequired(ids, HostsApplyAction(sharingController, model, ids, sync, callback))
    }
}
