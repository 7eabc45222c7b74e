package app.vault2

import app.vault.VaultRepository
import com.server.auditor.ssh.client.room.VaultEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Whether the user may change the items of a vault, as the vaults table stores the user's role in
 * it: items in no vault or in the personal vault always; items of another vault unless the user is
 * only a "Member" there (a member reads the vault's items) or the vault is not stored.
 */
class VaultAccessChecker(private val repository: VaultRepository) {

    // Blocks the caller until the vaults table answers.
    fun canAccess(encryptedWith: Long?): Boolean {
        if (encryptedWith == null || encryptedWith == VaultEntity.PERSONAL_VAULT_ID) return true
        val vault = runBlocking(Dispatchers.IO) { repository.findVaultById(encryptedWith) } ?: return false
        return vault.role != "Member"
    }
}
