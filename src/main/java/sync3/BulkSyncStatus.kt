package sync3

import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Reads whether a bulk sync time has been stored.
 * No UI concerns, no network — just the persisted value in [KeyValueRepository].
 */
internal class BulkSyncStatus(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun hasBulkSyncTime(): Boolean = withContext(ioDispatcher) {
        // A missing key and a stored empty string both count as "no bulk sync time".
        val value = insensitiveKeyValueRepository.getString(LAST_SYNCED_TIME_BULK, "")
        !value.isNullOrEmpty()
    }

    /**
     * Blocks the calling thread until the read on the IO dispatcher completes.
     */
    fun hasBulkSyncTimeBlocking(): Boolean = runBlocking {
        hasBulkSyncTime()
    }

    companion object {
        private const val LAST_SYNCED_TIME_BULK = "Last Synced Time for bulk"
    }
}
