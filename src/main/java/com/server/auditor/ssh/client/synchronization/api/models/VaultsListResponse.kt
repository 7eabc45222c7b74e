package com.server.auditor.ssh.client.synchronization.api.models

/**
 * The server's list of the account's vaults.
 */
data class VaultsListResponse(
    val objects: List<VaultApiModel>,
)
