/*
 * Deferred action that, when invoked, saves the given group through the sharing controller with
 * the boolean flag set to true and the given callback.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class GroupShareAction(
    private val sharingController: SharingController,
    private val model: GroupDBModel,
    private val callback: SharingController.SharingCallback
) : Function0<Unit> {
    override fun invoke() {
        sharingController.saveGroup(model, true, callback)
    }
}
