package app.groups

import android.util.LongSparseArray
import app.di.ServiceLocator
import app.sharing.SharingProcessor
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shares groups with the team: a group moves into the team vault with its nested groups, their
 * hosts and what they use, and they and the hosts' tags and tag links are marked shared and saved
 * for the next sync. Before a group is shared, the hosts its hosts chain through that stand outside
 * it are moved into it (the loader asks first), and the share itself is confirmed through the loader. Also collects the groups whose sharing has to be
 * brought up to date (a shared identity, config or proxy of theirs changed), each once, with
 * whether the group's hosts go with it.
 */
class SharingController {

    /** Asks the user before hosts are moved into the group and before the group is shared. */
    interface HostItemLoader {
        fun onHostsMoveRequired(hostList: Array<Long>, continuation: Function0<Unit>)

        fun onShareConfirmationRequired(continuation: Function0<Unit>)
    }

    interface SharingCallback {
        fun onShared(shareModel: HostTagData)

        fun onError(message: String)
    }

    sealed class SharingResult {
        data class SuccessResult(val value: HostTagData) : SharingResult()

        /** A failed share; no exception when the group to share is gone. */
        data class ErrorResult(val exception: Exception?) : SharingResult()
    }

    private companion object {
        /** The local id of the built-in team vault. */
        const val TEAM_VAULT_ID = -2048L
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val pendingGroups = LinkedHashMap<Long, Boolean>()

    val hostRepository: HostsDBAdapter
        get() = ServiceLocator.getInstance().hostsDbAdapter

    val hostDbAdapter: HostsApiAdapter
        get() = ServiceLocator.getInstance().hostsApiAdapter

    /**
     * Starts sharing the group: with hosts of its chains outside it, the loader is asked to move
     * them in first; otherwise it is asked to confirm the share.
     */
    fun startSharing(group: GroupDBModel, sync: Boolean, loader: HostItemLoader, callback: SharingCallback) {
        scope.launch {
            val outsideIds = withContext(Dispatchers.IO) { findChainHostsOutside(group) }
            if (outsideIds.isEmpty()) {
                loader.onShareConfirmationRequired { saveGroup(group, sync, callback) }
            } else {
                HostsApplyCoroutine(loader, outsideIds, this@SharingController, group, sync, callback).invoke(this)
            }
        }
    }

    /** Moves the hosts into the group, then shares the group. */
    fun addHostsToGroup(model: GroupDBModel, ids: Array<Long>, sync: Boolean, callback: SharingCallback) {
        scope.launch(Dispatchers.IO) {
            HostSaveCoroutine(ids, this@SharingController, model, sync, callback).invoke(this)
        }
    }

    /** Marks the group shared and shares what it holds; the result reaches the callback on the main thread. */
    fun saveGroup(model: GroupDBModel, sync: Boolean, callback: SharingCallback) {
        scope.launch {
            try {
                val data = withContext(Dispatchers.IO) { collectHostTagData(model.idInDatabase, sync) }
                if (data == null) {
                    UnknownShareErrorReporter(callback).report()
                    return@launch
                }
                when (val result = withContext(Dispatchers.IO, SharedIdentityCoroutine(this@SharingController, data, true))) {
                    is SharingResult.SuccessResult -> ShareResultCoroutine(callback, result).invoke(this)
                    is SharingResult.ErrorResult -> result.exception?.let { ShareExceptionReporter(callback, it).report() }
                        ?: UnknownShareErrorReporter(callback).report()
                }
            } catch (error: Throwable) {
                ShareErrorCoroutine(callback, error).invoke(this)
            }
        }
    }

    /**
     * Shares the data's groups: when shared, the root group moves into the team vault with what it
     * holds and uses (the app's vault move, its conflicts resolved by moving along, credentials as
     * the group's mode says); then the groups, their hosts and those hosts' tag links are marked
     * shared (or not) and stored, and a tag that a shared link now names is shared too. A shared
     * link whose host is not shared, and a shared tag without a shared link left, are unshared.
     */
    fun shareHostTags(hostTagData: HostTagData, shared: Boolean): SharingResult {
        return try {
            val root = hostTagData.groups.firstOrNull()
            // The move changes rows (the vault, tags and links of the vault), so the rows are read
            // again after it.
            val data = if (shared && root != null) {
                SharingProcessor.processMove(
                    listOf(root), TEAM_VAULT_ID, "Move", "Move",
                    root.credentialsMode ?: "no_credentials_sharing", "context_menu"
                )
                collectHostTagData(root.idInDatabase, hostTagData.sync) ?: hostTagData
            } else {
                hostTagData
            }
            for (group in data.groups) {
                group.isShared = shared
                store(group, data.sync)
            }
            for (hostId in data.groupHostIds) {
                val host = data.hosts[hostId] ?: continue
                host.isShared = shared
                store(host, data.sync)
            }
            val linkFilter = TagHostSharedFilter(data)
            for (tagHost in data.tagHosts) {
                if (tagHost.hostId in data.groupHostIds) {
                    tagHost.isShared = shared
                    store(tagHost, data.sync)
                } else if (linkFilter.hasNoSharedHosts(tagHost)) {
                    tagHost.isShared = false
                    store(tagHost, data.sync)
                }
            }
            val tagFilter = SharedTagFilter(data)
            for (tag in data.tags) {
                val named = data.tagHosts.any { it.tagId == tag.idInDatabase && it.hostId in data.groupHostIds }
                if (shared && named && !tag.isShared) {
                    tag.isShared = true
                    store(tag, data.sync)
                } else if (tagFilter.hasNoSharedTagHosts(tag)) {
                    tag.isShared = false
                    store(tag, data.sync)
                }
            }
            SharingResult.SuccessResult(data)
        } catch (e: Exception) {
            SharingResult.ErrorResult(e)
        }
    }

    /** Saves the model, marked for the next sync's upload when [sync] is set. */
    private fun store(model: SyncableModel, sync: Boolean) {
        val locator = ServiceLocator.getInstance()
        when (model) {
            is GroupDBModel -> if (sync) locator.groupApiAdapter.putItem(model) else locator.groupDbAdapter.editByLocalId(model.idInDatabase, model)
            is HostDBModel -> if (sync) hostDbAdapter.putItem(model) else hostRepository.editByLocalId(model.idInDatabase, model)
            is TagHostDBModel -> if (sync) locator.tagHostApiAdapter.putItem(model) else locator.tagHostDbAdapter.editByLocalId(model.idInDatabase, model)
            is TagDBModel -> if (sync) locator.tagApiAdapter.putItem(model) else locator.tagDbAdapter.editByLocalId(model.idInDatabase, model)
        }
    }

    /** Gives the host the group's shared flag, with its tag links, and saves it for the next sync. */
    fun updateHostSharing(hostId: Long, isShared: Boolean) {
        val host = hostRepository.getItemByLocalId(hostId) ?: return
        host.isShared = isShared
        hostDbAdapter.putItem(host)
        val locator = ServiceLocator.getInstance()
        for (tagHost in locator.tagHostDbAdapter.getTagHostsByHostId(hostId)) {
            tagHost.isShared = isShared
            locator.tagHostApiAdapter.putItem(tagHost)
            if (isShared) {
                val tag = locator.tagDbAdapter.getItemByLocalId(tagHost.tagId) ?: continue
                tag.isShared = true
                locator.tagApiAdapter.putItem(tag)
            }
        }
    }

    /** Adds the group once; asking for its hosts once keeps them asked for. */
    fun addItem(group: GroupDBModel, withHosts: Boolean) {
        val known = pendingGroups[group.idInDatabase]
        pendingGroups[group.idInDatabase] = withHosts || (known != null && known)
    }

    /**
     * Brings the collected groups' sharing up to date: each is marked again for upload, with its
     * hosts when they were asked for.
     */
    fun share() {
        val locator = ServiceLocator.getInstance()
        for ((groupId, withHosts) in pendingGroups) {
            locator.groupApiAdapter.putItem(locator.groupDbAdapter.getItemByLocalId(groupId))
            if (withHosts) {
                for (host in locator.hostsDbAdapter.itemListWhichNotDeleted) {
                    if (groupId == host.groupId) {
                        locator.hostsApiAdapter.putItem(host)
                    }
                }
            }
        }
        pendingGroups.clear()
    }

    /**
     * The group with its nested groups and the ids of their hosts, beside every stored host, tag
     * link and tag (the unsharing rules look at all of them); null when the group is gone.
     */
    private fun collectHostTagData(groupId: Long, sync: Boolean): HostTagData? {
        val locator = ServiceLocator.getInstance()
        if (locator.groupDbAdapter.getItemByLocalId(groupId) == null) return null
        val groups = ArrayList<GroupDBModel>()
        val groupHosts = LongSparseArray<HostDBModel>()
        collectSubtree(groupId, groups, groupHosts)
        val hosts = LongSparseArray<HostDBModel>()
        for (host in locator.hostsDbAdapter.itemListWhichNotDeleted) {
            hosts.put(host.idInDatabase, host)
        }
        val groupHostIds = (0 until groupHosts.size()).map { groupHosts.keyAt(it) }.toSet()
        return HostTagData(
            groups, hosts, locator.tagHostDbAdapter.itemListWhichNotDeleted,
            locator.tagDbAdapter.itemListWhichNotDeleted, groupHostIds, sync
        )
    }

    private fun collectSubtree(groupId: Long, groups: MutableList<GroupDBModel>, hosts: LongSparseArray<HostDBModel>) {
        val locator = ServiceLocator.getInstance()
        val group = locator.groupDbAdapter.getItemByLocalId(groupId) ?: return
        groups.add(group)
        for (host in locator.hostsDbAdapter.getItemsListByGroupId(groupId)) {
            hosts.put(host.idInDatabase, host)
        }
        for (child in locator.groupDbAdapter.getItemsListByGroupId(groupId)) {
            collectSubtree(child.idInDatabase, groups, hosts)
        }
    }

    /** The local ids of the hosts that the group's hosts chain through and that stand outside the group. */
    private fun findChainHostsOutside(group: GroupDBModel): Array<Long> {
        val locator = ServiceLocator.getInstance()
        val groups = ArrayList<GroupDBModel>()
        val hosts = LongSparseArray<HostDBModel>()
        collectSubtree(group.idInDatabase, groups, hosts)
        val outside = LinkedHashSet<Long>()
        for (i in 0 until hosts.size()) {
            val sshConfigId = hosts.valueAt(i).sshConfigId ?: continue
            val chain = locator.chainHostsDbAdapter.getChainHostByConfigId(sshConfigId) ?: continue
            for (id in chain.chainigHosts.orEmpty().split(" ")) {
                val hostId = id.toLongOrNull() ?: continue
                if (hosts.indexOfKey(hostId) < 0 && locator.hostsDbAdapter.getItemByLocalId(hostId) != null) {
                    outside.add(hostId)
                }
            }
        }
        return outside.toTypedArray()
    }
}

/**
 * What one share covers: the groups and the ids of their hosts, every stored host by local id,
 * tag link and tag, and whether the changes go up with the next sync (otherwise they are only
 * stored).
 */
class HostTagData(
    val groups: List<GroupDBModel>,
    val hosts: LongSparseArray<HostDBModel>,
    val tagHosts: List<TagHostDBModel>,
    val tags: List<TagDBModel>,
    val groupHostIds: Set<Long>,
    val sync: Boolean
)

internal fun <T> filter(items: Iterable<T>, predicate: (T) -> Boolean): List<T> = items.filter(predicate)

internal fun <T> filter(items: LongSparseArray<T>, predicate: (T) -> Boolean): List<T> =
    (0 until items.size()).map { items.valueAt(it) }.filter(predicate)
