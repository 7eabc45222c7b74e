/*
 * Deferred action that, when invoked, asks the sharing controller to add the given host ids to the
 * group, passing the sync flag and callback through unchanged.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class HostsApplyAction(
    private val sharingController: SharingController,
    private val model: GroupDBModel,
    private val ids: Array<Long>,
    private val sync: Boolean,
    private val callback: SharingController.SharingCallback
) : Function0<Unit> {
    override fun invoke() {
        sharingController.addHostsToGroup(model, ids, sync, callback)
    }
}
