/*
 * Keeps local vault records in step with the server's vault list and supplies built-in default
 * vaults. syncVaults first deletes local vaults whose originalKey the server no longer sends. It
 * then reads the remaining ones sorted by id and matches each server vault to them by id.
 * Unmatched vaults are inserted, while matched ones keep their local id and enabled flag. Storage
 * goes through the wrapped app.vault.VaultRepository.
 */
package nh

import com.server.auditor.ssh.client.room.VaultEntity
import com.server.auditor.ssh.client.synchronization.api.models.VaultApiModel

class VaultRepository(
    private val vaultsDbRepository: app.vault.VaultRepository
) {

    class VaultIdComparator : Comparator<VaultEntity> {
        override fun compare(o1: VaultEntity, o2: VaultEntity): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private fun VaultApiModel.toLocalVault(): VaultEntity {
        return VaultEntity(
            name = name,
            id = id,
            originalKey = originalKey,
            role = role,
            isDefault = isDefault
        )
    }

    // Deletes local vaults whose original key is no longer sent by the server.
    private suspend fun removeMissingVaults(vaultResponse: List<VaultApiModel>) {
        val currentVaultIds = vaultsDbRepository.getVaults().map { it.originalKey }
        // List subtraction drops every occurrence of the server keys: local keys [a, b, null]
        // minus server [a] leave [b, null], and only b is passed on for deletion.
        val diff = currentVaultIds - vaultResponse.map { it.originalKey }
        diff.forEach { vaultIdOnServer ->
            if (vaultIdOnServer != null) {
                vaultsDbRepository.deleteVaultById(vaultIdOnServer)
            }
        }
    }

    fun getDefaultVaults(): List<VaultEntity> {
        return DEFAULT_VAULTS
    }

    suspend fun getSortedVaults(): List<VaultEntity> {
        return vaultsDbRepository.getVaults().sortedWith(VaultIdComparator())
    }

    suspend fun setVaultEnabled(vaultId: Long, enable: Boolean) {
        vaultsDbRepository.findVaultByLocalId(vaultId)?.let { vaultEntity ->
            vaultEntity.isEnabled = enable
            vaultsDbRepository.removeVault(vaultEntity)
        }
    }

    suspend fun syncVaults(vaultResponse: List<VaultApiModel>) {
        removeMissingVaults(vaultResponse)
        val vaultEntities = getSortedVaults()
        var isNewEntities = false

        // New vaults start enabled only when every local vault is enabled.
        if (!vaultEntities.any { !it.isEnabled }) {
            isNewEntities = true
        }

        for (vaultApiModel in vaultResponse) {
            val existingVault = vaultEntities.firstOrNull { i -> i.id == vaultApiModel.id }
            val newVault = vaultApiModel.toLocalVault()
            if (existingVault == null) {
                newVault.isEnabled = isNewEntities
                vaultsDbRepository.insertVault(newVault)
            } else {
                // Carrying the local id and flag over means a server update never resets the
                // user's enabled choice.
                newVault.localId = existingVault.localId
                newVault.isEnabled = existingVault.isEnabled
                vaultsDbRepository.removeVault(newVault)
            }
        }
    }

    companion object {
        private val PERSONAL_VAULT = VaultEntity(
            localId = VaultEntity.PERSONAL_VAULT_ID,
            name = "Personal",
            id = VaultEntity.PERSONAL_VAULT_ID,
            originalKey = null,
            role = "Owner",
            isEnabled = true
        )

        private val TEAM_VAULT = VaultEntity(
            localId = -2048L,
            name = "Team",
            id = -2048L,
            originalKey = null,
            role = "Owner",
            isDefault = true,
            isEnabled = false
        )

        /**
         * getDefaultVaults returns these same instances on every call, and isEnabled is mutable,
         * so any change made to them is seen by later callers.
         */
        private val DEFAULT_VAULTS = listOf(PERSONAL_VAULT, TEAM_VAULT)

        fun getTalmeLio(): VaultEntity {
            return TEAM_VAULT
        }
    }
}
