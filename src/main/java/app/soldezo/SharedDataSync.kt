/*
 * Fetches a team's bulk data and turns it into database models: group and host records are
 * decrypted, their JSON content is parsed, and they are mapped to GroupDBModel and HostDBModel.
 * Each group first gets a count of the hosts assigned directly to it. attachGroupCounts then keeps
 * only the root groups and replaces each root's count with the total for its whole subtree. Any
 * exception during mapping becomes a Failed result, except coroutine cancellation.
 */
package app.soldezo

import app.groups.GroupContainer
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.repositories.team.TeamBulkRepository
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group.GroupContent
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host.HostContent
import logging.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import decryptors.GroupFullDataDecryptor
import decryptors.HostFullDataDecryptor

/**
 * Fetches shared team data and maps the decrypted groups and hosts
 * to database models.
 */
class SharedDataSync(
    private val fetchSharedDataRepository: TeamBulkRepository,
    private val groupFullDataDecryptor: GroupFullDataDecryptor,
    private val hostFullDataDecryptor: HostFullDataDecryptor,
    private val jsonConverter: Gson
) {

    /**
     * Failed carries a message, while Empty carries none and also stands for interrupted and error
     * fetches.
     */
    sealed class SyncResult {
        data class Success(
            val groupContainers: List<GroupContainer>,
            val hosts: List<HostDBModel>
        ) : SyncResult()

        object Empty : SyncResult()
        data class Failed(val errorMessage: String) : SyncResult()
    }

    suspend fun loadSharedData(): SyncResult = coroutineScope {
        when (val state = fetchSharedDataRepository.fetchBulkData()) {
            is TeamBulkRepository.BulkResult.SuccessResult -> mapBulkData(bulkData = state.bulkData)
            is TeamBulkRepository.BulkResult.FailedResult -> SyncResult.Failed(state.message)
            // Only FailedResult keeps its message; interrupted, empty and error fetches all become
            // Empty.
            TeamBulkRepository.BulkResult.InterruptedResult,
            TeamBulkRepository.BulkResult.EmptyResult,
            is TeamBulkRepository.BulkResult.ErrorResult ->
                SyncResult.Empty
        }
    }

    private suspend fun mapBulkData(bulkData: BulkModelFullData): SyncResult {
        return try {
            val sourceHosts = bulkData.hosts
            // The full host list is passed to every group so each one can count the hosts whose
            // group id matches its own.
            val groupModels = bulkData.groups.map { group ->
                group.toGroupDbModel(sourceHosts)
            }
            val hostModels = sourceHosts.map { hostFullData -> hostFullData.toHostDbModel() }
            val containerTree = groupModels.map { GroupContainer(it) }
            // The success result holds only root containers, and nested groups appear only through
            // their parentGroupId.
            val rootContainers = attachGroupCounts(containers = containerTree)

            SyncResult.Success(
                groupContainers = rootContainers,
                hosts = hostModels
            )
        } catch (cause: Exception) {
            // Cancellation is rethrown so the coroutine still cancels instead of reporting a
            // Failed result.
            if (cause is CancellationException) throw cause
            ErrorLogger.d(cause)
            SyncResult.Failed(cause.toString())
        }
    }

    private suspend fun attachGroupCounts(
        containers: List<GroupContainer>
    ): List<GroupContainer> {
        val rootFolders = containers.filter { container ->
            container.group.parentGroupId == null
        }

        // Only roots are overwritten. Nested groups keep their direct counts, which the recursion
        // reads, so the order of updates cannot double count. For example, a root with 2 direct
        // hosts, a child with 3 and a grandchild with 1 gets 6, while the child stays at 3.
        rootFolders.forEach { folder ->
            folder.group.countAllNestedHosts = countNestedHosts(
                groupContainer = folder,
                allContainers = containers
            )
        }

        return rootFolders
    }

    // Hosts of the group itself plus those of all its nested subgroups.
    private suspend fun countNestedHosts(
        groupContainer: GroupContainer,
        allContainers: List<GroupContainer>
    ): Int {
        // This value is the direct host count set by toGroupDbModel; it is not a total.
        val hostCount = groupContainer.group.countAllNestedHosts
        val nestedFolders = allContainers.filter { container ->
            container.group.parentGroupId == groupContainer.group.idOnServer
        }

        return if (nestedFolders.isEmpty()) {
            hostCount
        } else {
            // Children are found by matching their parentGroupId to this group's idOnServer.
            hostCount + nestedFolders.sumOf { countNestedHosts(it, allContainers) }
        }
    }

    private suspend fun GroupFullData.toGroupDbModel(
        allHosts: List<HostFullData>
    ): GroupDBModel {
        val nestedHostCount = allHosts.filter { it.group?.id == id }.size
        val decrypted = groupFullDataDecryptor.decrypt(data = this)
        // If the content is not valid JSON, the group falls back to the label from the decrypted
        // data.
        val groupContent = try {
            jsonConverter.fromJson(decrypted.content, GroupContent::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        return (groupContent?.let { GroupDBModel(it.label) } ?: GroupDBModel(decrypted.label)).apply {
            idOnServer = this@toGroupDbModel.id.toLong()
            parentGroupId = this@toGroupDbModel.parentGroupId?.id?.toLong()
            content = decrypted.content
            // A missing shared flag is treated as shared.
            setShared(decrypted.shared ?: true)
            countAllNestedHosts = nestedHostCount
        }
    }

    private suspend fun HostFullData.toHostDbModel(): HostDBModel {
        val decrypted = hostFullDataDecryptor.decrypt(data = this)
        val hostContent = try {
            jsonConverter.fromJson(decrypted.content, HostContent::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        // As for groups, invalid JSON content falls back to the label and address from the
        // decrypted data.
        return (hostContent?.let { HostDBModel(it.label, it.address) }
            ?: HostDBModel(decrypted.label, decrypted.address)).apply {
            // Unlike groups, which take their server id from the encrypted record, a host's id
            // comes from the decrypted data.
            idOnServer = decrypted.id.toLong()
            groupId = decrypted.group?.id?.toLong()
            content = decrypted.content
            setShared(decrypted.shared ?: true)
            sshConfigId = decrypted.sshConfig?.id?.toLong()
            telnetConfigId = decrypted.telnetConfig?.id?.toLong()
            updatedAtTime = decrypted.updatedAt
            localConfigId = decrypted.localId
        }
    }
}
