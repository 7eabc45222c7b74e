/*
 * Wraps the multi-key database adapter for reads and sends username edits of stored multi-keys
 * through the API adapter.
 */
package sync3

import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.MultiKeyApiAdapter

class MultiKeyRepository(
    private val multiKeyDBAdapter: MultiKeyDBAdapter,
    private val multiKeyApiAdapter: MultiKeyApiAdapter,
) {

    suspend fun getItemsNotDeleted(): List<MultiKeyDBModel> =
        multiKeyDBAdapter.getItemListWhichNotDeleted().toList()

    suspend fun updateUsername(localId: Long, username: String): Boolean {
        // Returns false without calling the API adapter when no item has this local id.
        val item = multiKeyDBAdapter.getItemByLocalId(localId) ?: return false
        item.username = username
        multiKeyApiAdapter.putItem(item)
        // True is returned once putItem returns; its outcome is not checked.
        return true
    }
}
