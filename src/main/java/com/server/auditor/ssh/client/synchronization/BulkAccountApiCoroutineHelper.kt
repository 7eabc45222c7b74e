package com.server.auditor.ssh.client.synchronization

import kotlinx.coroutines.runBlocking
import app.settings2.BulkAccountFetcher
import com.server.auditor.ssh.client.synchronization.api.models.VaultApiModel
import sync3.VaultRepository

class BulkAccountApiCoroutineHelper {

    /**
     * Blocks the calling thread until the suspend fetch returns; never call this on the main
     * thread.
     */
    fun requestBukAccountApiBlocking(userProfileApiRepository: BulkAccountFetcher): BulkAccountFetcher.BulkAccountResult {
        return runBlocking {
            return@runBlocking userProfileApiRepository.fetchBulkAccount()
        }
    }

    /**
     * The vaults the server lists for the account stored in the local vaults table
     * (nh.VaultRepository.syncVaults); a failed request leaves the table as it is. Blocks as above.
     */
    fun syncVaultsBlocking(vaultsApiRepository: VaultRepository) = runBlocking {
        val result = vaultsApiRepository.fetchVaults()
        if (result is VaultRepository.VaultsResult.Success) {
            nh.VaultRepository(app.vault.VaultRepository.createRepository())
                .syncVaults(result.vaultModels.filterIsInstance<VaultApiModel>())
        }
    }
}
