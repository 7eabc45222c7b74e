/*
 * Coroutine body that sets each host listed by local id to belong to the given group, writes each
 * host back, and then saves the group through the sharing controller. Any exception from the
 * lookups, the writes or the group save is caught and reported to the callback on the main
 * dispatcher.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HostSaveCoroutine(
    private val ids: Array<Long>,
    private val sharingController: SharingController,
    private val model: GroupDBModel,
    private val sync: Boolean,
    private val callback: SharingController.SharingCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // All hosts are looked up before any is written, so a failed lookup or cast leaves
            // every host unchanged.
            val hosts = ArrayList<HostDBModel>(ids.size)
            for (id in ids) {
                // A result that is null or not a HostDBModel makes this cast throw, which the
                // catch below reports.
                hosts.add(sharingController.hostRepository.getItemByLocalId(id) as HostDBModel)
            }
            // Move every selected host into the group before saving the group itself
            for (host in hosts) {
                host.groupId = model.idInDatabase
                sharingController.hostDbAdapter.putItem(host)
            }
            sharingController.saveGroup(model, sync, callback)
        } catch (e: Exception) {
            withContext(Dispatchers.Main, HostSaveErrorCoroutine(callback, e))
        }
    }
}
