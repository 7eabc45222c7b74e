package app.keyexport

import app.groups.HostContainer
import app.groups.ListItem
import app.sharing.SharingProcessor
import app.sync.HostSyncBase
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import app.di.ServiceLocator
import hosts.HostType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync3.HostLoader

/**
 * The key editor's link between a key and the hosts that log in with it (written from the key
 * editor's calls): [reloadKey] hands the hosts whose identity uses the key to
 * [IdentityInteractorCallbacks.onEntitiesSelected]; [recreateCredentials] moves the key to
 * another vault, the move's result reaching the same callbacks; [linkIdentity] attaches the key to
 * a host.
 */
class IdentityInteractor internal constructor(
    private val identityDbAdapter: IdentityDBAdapter,
    private val sshConfigIdentityDbAdapter: SshConfigIdentityDBAdapter,
    private val sharedSshConfigIdentityDbAdapter: SharedSshConfigIdentityDBAdapter,
    private val hostLoader: HostLoader,
    private val sshKeyDbAdapter: SshKeyDBAdapter,
    private val hostSync: HostSyncBase,
    private val callbacks: IdentityInteractorCallbacks
) {

    interface IdentityInteractorCallbacks : SharingProcessor.SharingCallback {
        fun onEntitiesSelected(list: ArrayList<ListItem>)
    }

    /** The remote hosts whose identity logs in with the key of this id, as host rows. */
    suspend fun reloadKey(keyId: Int, isShared: Boolean, canEdit: Boolean) {
        val hosts = withContext(Dispatchers.IO) {
            ServiceLocator.getInstance().hostsDbAdapter.itemsForBaseAdapter.filter { host ->
                host.hostType == HostType.remote &&
                        host.safeSshProperties.identity?.sshKey?.idInDatabase == keyId.toLong()
            }
        }
        callbacks.onEntitiesSelected(ArrayList<ListItem>(hosts.map { HostContainer(it) }))
    }

    /**
     * Attaches the key of this id to the host picked on the key's host selector: the identity of
     * the host's SSH config logs in with the key (a new, unlisted identity when the host has none);
     * with [reload], the attached hosts are handed to the callbacks again.
     */
    suspend fun linkIdentity(hostId: Long, keyId: Int, reload: Boolean) {
        withContext(Dispatchers.IO) {
            val configId = ServiceLocator.getInstance().hostsDbAdapter.getItemByLocalId(hostId)?.sshConfigId
                ?: return@withContext
            val link = sshConfigIdentityDbAdapter.findItemBySshConfigId(configId)
            val identity = link?.let { identityDbAdapter.getItemByLocalId(it.identityId) }
            if (identity != null) {
                identity.sshKeyId = keyId.toLong()
                identityDbAdapter.editByLocalId(identity.idInDatabase, identity)
            } else {
                val identityId = identityDbAdapter.add(IdentityDBModel("", "", "", keyId.toLong(), null, false))
                sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
            }
        }
        if (reload) reloadKey(keyId, false, true)
    }

    /** Moves the stored key of this id to the vault; the result comes to the callbacks. */
    suspend fun recreateCredentials(encryptedWith: Long, keyId: Int, isShared: Boolean) {
        val key = withContext(Dispatchers.IO) { sshKeyDbAdapter.getItemByLocalId(keyId.toLong()) } ?: return
        SharingProcessor.moveWithCallback(
            listOf<SyncableModel>(key), encryptedWith, wayToMove = "editor_screen", callback = callbacks
        )
    }
}
