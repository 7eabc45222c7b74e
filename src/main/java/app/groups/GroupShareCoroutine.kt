/*
 * Coroutine body that shares nothing itself: it hands the loader a GroupShareAction, so the group
 * is saved only if the loader later invokes that action.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.GroupDBModel
import kotlinx.coroutines.CoroutineScope

internal class GroupShareCoroutine(
    private val loader: SharingController.HostItemLoader,
    private val sharingController: SharingController,
    private val model: GroupDBModel,
    private val callback: SharingController.SharingCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loader.onShareConfirmationRequired(GroupShareAction(sharingController, model, callback))
    }
}
