package com.server.auditor.ssh.client.repositories.team

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.keystore2.KeyValueStorage

class TeamValueRepository(
    private val keyValueStorage: KeyValueStorage,
    private val ioDispatcher: CoroutineDispatcher,
) {

    // The value is stored as text; 0 when it is absent or not a number.
    suspend fun getStoredValue(): Int {
        // The read runs on ioDispatcher. A missing key yields the empty default array, which gives
        // 0.
        return withContext(ioDispatcher) {
            String(
                keyValueStorage.getBytes(STORAGE_KEY, ByteArray(0))
            ).toIntOrNull() ?: 0
        }
    }

    companion object {
        private const val STORAGE_KEY = "7465616D496E666F4D656D62657273436F756E74"
    }
}
