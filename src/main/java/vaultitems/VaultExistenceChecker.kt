package vaultitems

import app.vault.VaultRepository

/** Whether a vault is still stored on this device. */
class VaultExistenceChecker(private val vaultRepository: VaultRepository) {

    suspend fun check(vaultId: Long?): Boolean = vaultRepository.findVaultById(vaultId) != null
}
