package app.vault

import android.content.Context
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.help.UiText
import com.server.auditor.ssh.client.room.AppDatabase
import com.server.auditor.ssh.client.room.VaultDao
import com.server.auditor.ssh.client.room.VaultEntity
import kotlinx.coroutines.runBlocking

class VaultRepository(private val vaultDao: VaultDao) {
    companion object {
        fun getVaultDisplayName(vault: VaultEntity): String {
            // Team vaults get a " Vault" suffix; for example a vault named "Team" shows as
            // "Team Vault".
            return if (vault.isTeam) {
                "${vault.name} Vault"
            } else {
                vault.name
            }
        }

        /**
         * Blocks the calling thread until the DAO returns; calling it from the main thread stalls
         * the UI for the whole query.
         */
        fun getDefaultVaultId(): Long? = runBlocking {
            createRepository().getVaultsOnce()?.id
        }

        fun createRepository(): VaultRepository {
            val context: Context = TermiusApplication.getAppContext()
            val database = AppDatabase.getDatabase(context)
            return VaultRepository(database.vaultDao())
        }

        fun getTalmeLioName(teamId: Long?): String = runBlocking {
            val repository = createRepository()
            repository.findVaultById(teamId)?.name
                ?: UiText.Resource(R.string.default_team_vault_name).toString()
        }

        /**
         * Whether a screen's vault id names a team vault, whose items are kept to that vault: null
         * and the personal vault's id (-1024, also what editors pass for "no vault") do not.
         */
        fun isEncryptedWithVault(id: Long?): Boolean =
            id != null && id != VaultEntity.PERSONAL_VAULT_ID

        fun isTalmeLio(id: Long?): Boolean {
            if (id == null) return false
            // The built-in team vault's local id counts as a team vault without a database lookup.
            if (id == -2048L) return true
            // Each call opens a repository and runs a blocking query, so calling this in a loop
            // repeats the query every time.
            return id == getDefaultVaultId()
        }

        fun ensureDefaultVaults(vaultRole: String) {
            runBlocking {
                val repository = createRepository()
                val vaults = repository.getVaults()

                // Defaults are inserted only when the table is empty; otherwise the existing
                // built-in rows are adjusted in place.
                if (vaults.isEmpty()) {
                    insertDefaultVaults(repository, vaultRole)
                } else {
                    renameTalmeLio(repository, vaultRole)
                }
            }
        }

        private suspend fun insertDefaultVaults(repository: VaultRepository, vaultRole: String) {
            val personalVault = createPersonalVault()
            val talmeLio = createTalmeLio(vaultRole)
            repository.insertVault(personalVault)
            repository.insertVault(talmeLio)
        }

        private suspend fun renameTalmeLio(repository: VaultRepository, vaultRole: String) {
            // -1024 is the local id of the built-in personal vault
            val personalVault = repository.findVaultByLocalId(VaultEntity.PERSONAL_VAULT_ID)
            if (personalVault != null) {
                // The personal vault is rewritten only when its name differs from "Personal", so
                // repeated calls leave a correct row untouched.
                if (personalVault.name != "Personal") {
                    repository.updateVault(personalVault)
                    repository.insertVault(createPersonalVault())
                }
            }

            // -2048 is the local id of the built-in team vault
            val talmeLio = repository.findVaultByLocalId(-2048L)
            if (talmeLio != null) {
                // The new role is set on the loaded entity before it is saved back.
                talmeLio.role = vaultRole
                repository.removeVault(talmeLio)
            }
        }

        private fun createPersonalVault(): VaultEntity {
            // The personal vault uses -1024 as both its local id and its id, and has no original
            // key.
            return VaultEntity(VaultEntity.PERSONAL_VAULT_ID, "Personal", VaultEntity.PERSONAL_VAULT_ID, null, "Owner", false, true)
        }

        private fun createTalmeLio(role: String): VaultEntity {
            // The team vault uses -2048 in all three id fields, matching the constant checked in
            // isTalmeLio.
            return VaultEntity(-2048L, "Team", -2048L, -2048L, role, true, true)
        }
    }

    suspend fun updateVault(vaultEntity: VaultEntity) {
        vaultDao.updateVault(vaultEntity)
    }

    suspend fun deleteVaultById(vaultId: Long) {
        vaultDao.deleteVaultById(vaultId)
    }

    suspend fun getVaults(): List<VaultEntity> = vaultDao.getAllVaults()

    suspend fun getVaultsSnapshot(): List<VaultEntity> = vaultDao.getCheckedVaults()

    suspend fun getVaultsOnce(): VaultEntity? = vaultDao.getDefaultVault()

    suspend fun findVaultById(vaultId: Long?): VaultEntity? = vaultDao.findVaultById(vaultId)

    suspend fun findVaultByLocalId(vaultId: Long): VaultEntity? = vaultDao.findVaultByLocalId(vaultId)

    suspend fun insertVault(vaultEntity: VaultEntity) {
        vaultDao.insertVault(vaultEntity)
    }

    suspend fun deleteAllVaults() {
        vaultDao.deleteAllVaults()
    }

    fun resetVaultSyncFlags() {
        runBlocking {
            val vaults = getVaults()
            for (vault in vaults) {
                // Every vault is marked enabled again and saved one row at a time inside a single
                // blocking call.
                vault.isEnabled = true
                vaultDao.upsertVault(vault)
            }
        }
    }

    suspend fun removeVault(vaultEntity: VaultEntity) {
        vaultDao.upsertVault(vaultEntity)
    }
}
