package vaultitems

import app.vault.VaultRepository

/** Whether a vault is still stored on this device; no vault (an item of the personal vault's) always is. */
class VaultExistenceChecker(private val vaultRepository: VaultRepository) {

    suspend fun check(vaultId: Long?): Boolean = vaultId == null || vaultRepository.findVaultById(vaultId) != null
}
