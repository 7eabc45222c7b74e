package com.server.auditor.ssh.client.synchronization

import kotlinx.coroutines.runBlocking
import app.settings2.BulkAccountFetcher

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
}
