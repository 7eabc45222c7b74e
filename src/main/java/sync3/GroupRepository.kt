package sync3

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A cycle in parent links would make countAllNestedHosts recurse without end, so counts assume the
 * groups form a tree. For example, a root with 2 hosts and one child with 3 hosts gives a count of
 * 5.
 */
class GroupRepository(
    private val groupDBAdapter: GroupDBAdapter,
    private val groupApiAdapter: GroupApiAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Recursively counts all non-deleted hosts in a group and all its subgroups.
     *
     * Sums the direct host count for this group with the count of each child group,
     * walking the full tree.
     *
     * @param groupId The unique identifier of the root group to count from.
     * @return Total number of non-deleted hosts in the entire subtree.
     */
    fun countAllNestedHosts(groupId: Long): Int =
        hostsDBAdapter.getItemsCountWhichNotDeleted(groupId) +
        groupDBAdapter.getItemsListByGroupId(groupId).sumOf { countAllNestedHosts(it.idInDatabase) }

    /**
     * Fetches all root-level (parentGroupId = null) non-deleted groups from the local database,
     * populating each [GroupDBModel.countAllNestedHosts] with the total host count
     * across its full subtree.
     *
     * @return Flat list of root [GroupDBModel] items with counts already computed.
     */
    suspend fun getRootGroupsWithHostCounts(): List<GroupDBModel> {
        val rootGroups = withContext(ioDispatcher) {
            // Only groups with no parent are kept; nested groups are counted through recursion
            // rather than returned.
            groupDBAdapter.itemListWhichNotDeleted.filter { it.parentGroupId == null }
        }
        // This runs on the caller's dispatcher, not ioDispatcher, so the recursive database reads
        // happen wherever the coroutine was launched. The models are mutated in place.
        rootGroups.forEach { it.countAllNestedHosts = countAllNestedHosts(it.idInDatabase) }
        return rootGroups
    }

    /**
     * Returns only shared root-level groups from the local database, with host counts already
     * populated.
     *
     * @return Flat list of shared root [GroupDBModel] items with host counts already computed.
     */
    suspend fun getSharedRootGroups(): List<GroupDBModel> =
        getRootGroupsWithHostCounts().filter { it.isShared }
}
