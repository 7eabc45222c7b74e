package com.server.auditor.ssh.client.room

/**
 * Row of the vaults table: a vault the user can keep hosts and keys in. [id] is the vault's id on
 * the server (the value items carry in encryptedWith); the built-in personal (-1024) and team
 * (-2048) vaults use their local id there. [isEnabled] (is_checked) says whether the vault's
 * items are shown.
 */
data class VaultEntity(
    var localId: Long = 0L,
    val name: String,
    val id: Long,
    val originalKey: Long?,
    var role: String,
    val isDefault: Boolean = false,
    var isEnabled: Boolean = true,
) {
    val isPersonal: Boolean
        get() = id == PERSONAL_VAULT_ID

    val isTeam: Boolean
        get() = !isPersonal

    companion object {
        const val PERSONAL_VAULT_ID = -1024L
    }
}
