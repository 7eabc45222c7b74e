package app.vault2

import app.vault.VaultRepository

/**
 * Whether an entity encrypted with a vault can be opened here: one without a vault always can; one
 * with a vault only when that vault is among the vaults stored on this device (the -2048 marker of
 * an entity without vault encryption counts as the personal vault's).
 */
class EncryptedVaultChecker(private val repository: VaultRepository) {

    suspend fun isAccessible(encryptedWith: Long?): Boolean {
        if (encryptedWith == null) return true
        return repository.getVaults().any { vault ->
            vault.id == encryptedWith || (encryptedWith == -2048L && vault.isPersonal)
        }
    }
}
