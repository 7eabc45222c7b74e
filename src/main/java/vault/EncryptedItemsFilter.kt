package vault

import android.content.Context
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem
import com.server.auditor.ssh.client.room.AppDatabase
import com.server.auditor.ssh.client.room.VaultDao
import com.server.auditor.ssh.client.room.VaultEntity
import app.vault.VaultRepository
import app.di.ServiceLocator
import app.pathview.ContainerModels
import app.ssh.SshKeyInfo
import app.ssh.SshMultiKeyItem
import kotlinx.coroutines.runBlocking

class EncryptedItemsFilter(
    private val vaultsRepository: VaultRepository,
    private val saFactory: ServiceLocator = ServiceLocator.getInstance(),
) {

    companion object {
        fun isUnlockRequired(vaultId: Long?, sshVaultsEnabled: Boolean): Boolean {
            // Always false when SSH vaults are disabled, whatever the id.
            return sshVaultsEnabled && (isNoEncryptionId(vaultId) || isKeyStoredRemotely(vaultId))
        }

        /**
         * Whether an item of another vault than the screen's may be picked there: only personal
         * items (no vault id, or the personal vault's), and only on a screen outside a team vault.
         */
        fun isAccessible(itemVaultId: Long?, isEncryptedWithVault: Boolean): Boolean =
            !isEncryptedWithVault && !VaultRepository.isEncryptedWithVault(itemVaultId)

        // -2048 is the id used for items that are not encrypted with a vault key
        private fun isNoEncryptionId(vaultId: Long?): Boolean {
            // A null id never matches the -2048 marker.
            return vaultId != null && vaultId == -2048L
        }

        private fun isKeyStoredRemotely(vaultId: Long?): Boolean {
            return VaultRepository.isTalmeLio(vaultId)
        }

        /**
         * Builds the repository from the application-wide database instance, so it needs the app
         * context to be available.
         */
        fun create(): EncryptedItemsFilter {
            val context: Context = TermiusApplication.getAppContext()
            val db = AppDatabase.getDatabase(context)
            val vaultDao: VaultDao = db.vaultDao()
            val repository = VaultRepository(vaultDao)
            return EncryptedItemsFilter(vaultsRepository = repository)
        }
    }

    // -10 means the count has not been computed yet
    private var cachedCount = -10
    private var callback: Callback? = null

    private fun countVaults(): Int {
        val count = runBlocking {
            val afterCount = vaultsRepository.getVaultsSnapshot().size
            val beforeCount = vaultsRepository.getVaults().size
            // Yields -1 when the snapshot and the full vault list have the same size; otherwise
            // the snapshot size. With 3 vs 3 the result is -1, with 2 vs 3 it is 2.
            if (afterCount == beforeCount) -1 else afterCount
        }
        return count
    }

    private fun canAccess(dbModelEncryptedWith: Long?, vault: VaultEntity): Boolean {
        // Items marked -2048 (not vault-encrypted) are reachable only through a personal vault;
        // any other item needs an exact id match with the vault, an item in no vault (null, as
        // the editors store it) the personal vault's.
        val isNoEncryptionId = dbModelEncryptedWith == -2048L && vault.isPersonal
        val isCurrentVault = (dbModelEncryptedWith ?: VaultEntity.PERSONAL_VAULT_ID) == vault.id
        return isNoEncryptionId || isCurrentVault
    }

    private fun isGroupLocked(groupDBModel: GroupDBModel?): Boolean {
        // A missing group (null) is reported as unlocked.
        return groupDBModel?.let {
            val groupVaultId = it.encryptedWith ?: VaultEntity.PERSONAL_VAULT_ID
            val availableVaultIds = loadVaults().map { vault -> vault.id }
            // A group in no vault is the personal vault's: locked while that vault is not shown.
            groupVaultId !in availableVaultIds
        } ?: false
    }

    private fun isSnippetPackageLocked(snippetPackageDBModel: SnippetPackageDBModel?): Boolean {
        return snippetPackageDBModel?.let {
            val packageVaultId = it.encryptedWith ?: VaultEntity.PERSONAL_VAULT_ID
            val availableVaultIds = loadVaults().map { vault -> vault.id }
            packageVaultId !in availableVaultIds
        } ?: false
    }

    fun filterGroups(groupsList: List<GroupDBModel>): List<GroupDBModel> {
        return filterItems(groupsList, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterHosts(hostsList: List<Host>): List<Host> {
        return filterItems(hostsList, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterIdentities(identities: List<Identity>): List<Identity> {
        return filterItems(identities, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterKeys(keys: List<SshKeyInfo>): List<SshKeyInfo> {
        return filterItems(keys, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterKnownHosts(knownHosts: List<KnownHostsDBModel>): List<KnownHostsDBModel> {
        return filterItems(knownHosts, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterMultikeys(multikeys: List<SshMultiKeyItem>): List<SshMultiKeyItem> {
        return filterItems(multikeys, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterPfRules(rulesList: List<PFRuleViewItem>): List<PFRuleViewItem> {
        return filterItems(rulesList, { it.encryptedWith }) { it.encryptedWith == null }
    }

    fun filterContainers(containersList: List<ContainerModels.ContainerEntry>): List<ContainerModels.ContainerEntry> {
        val vaults = loadVaults()
        return if (vaults.isNotEmpty()) {
            // A header entry is always kept; package and snippet entries are kept
            // only if some loaded vault can access them.
            containersList.filter { entry ->
                vaults.any { vault ->
                    entry.headerTitle != null ||
                        entry.packageItem?.let { canAccess(it.encryptedWith, vault) } == true ||
                        entry.snippetItem?.let { canAccess(it.encryptedWith, vault) } == true
                }
            }
        } else {
            // With no vaults loaded, only package or snippet entries with no encryption id
            // survive, besides header entries.
            containersList.filter { entry ->
                entry.headerTitle != null ||
                    entry.packageItem?.let { it.encryptedWith == null } == true ||
                    entry.snippetItem?.let { it.encryptedWith == null } == true
            }
        }
    }

    private inline fun <T> filterItems(
        items: List<T>,
        noinline encryptedWithSelector: (T) -> Long?,
        crossinline defaultVaultCheck: (T) -> Boolean,
    ): List<T> {
        val vaults = loadVaults()
        // An empty vault list switches to the fallback check, so items are kept only by
        // defaultVaultCheck rather than being all dropped by any().
        return if (vaults.isNotEmpty()) {
            items.filter { item ->
                vaults.any { vault -> canAccess(encryptedWithSelector(item), vault) }
            }
        } else {
            items.filter { item ->
                defaultVaultCheck(item)
            }
        }
    }

    fun loadVaults(): List<VaultEntity> {
        // Blocks the calling thread until the repository snapshot is read; each call reads a fresh
        // snapshot.
        return runBlocking {
            val vaults = ArrayList<VaultEntity>()
            vaultsRepository.getVaultsSnapshot().let { vaults.addAll(it) }
            vaults
        }
    }

    fun getCachedCount(): Int {
        // Computed once per instance on first call; later changes to the vaults are not reflected
        // until refresh resets the cache.
        if (cachedCount == -10) {
            cachedCount = countVaults()
        }
        return cachedCount
    }

    /** Drops the cached vault count, so the next read counts the vaults again. */
    fun refresh() {
        cachedCount = -10
    }

    fun isGroupLockedById(groupId: Long?): Boolean {
        // A null id, or a lookup that returns null, gives false.
        return if (groupId != null) isGroupLocked(saFactory.groupDbAdapter.getItemByLocalId(groupId)) else false
    }

    fun isSnippetPackageLockedById(packageId: Long?): Boolean {
        return if (packageId != null) {
            isSnippetPackageLocked(saFactory.snippetPackageDbAdapter.getItemByLocalId(packageId))
        } else {
            false
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun notifyCallback() {
        // Does nothing until setCallback has been called; only the last callback set is notified.
        callback?.onChanged()
    }

    interface Callback {
        fun onChanged()
    }
}
