package sync3

import androidx.core.content.edit
import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Owns the "data was shared" flag.
 *
 * Single Responsibility: read/write the `was_data_shared` persisted boolean in
 * [KeyValueRepository]. No UI concerns, no network — just the flag lifecycle.
 *
 * The flag starts `false`; this class only ever sets it to `true`.
 */
internal class SharedFlagStore(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Sets the flag if it isn't already set.
     */
    suspend fun markSharedIfNeeded() = withContext(ioDispatcher) {
        // Read and write are separate steps, so two concurrent callers can both see false and both
        // write true; the result is the same either way.
        val currentlyShared = isDataShared()
        if (!currentlyShared) {
            insensitiveKeyValueRepository.edit {
                putBoolean(SHARED_KEY, true)
            }
        }
    }

    /**
     * Blocking version for non-suspend call sites: runs [markSharedIfNeeded] via
     * [runBlocking] on the calling thread. No-op if the flag is already set.
     */
    fun scheduleMarkShared() {
        // Blocks the caller until the dispatcher finishes the read and possible write, so avoid
        // calling it from the main thread.
        runBlocking { markSharedIfNeeded() }
    }

    /**
     * Reads the persisted flag on [ioDispatcher].
     */
    suspend fun isDataShared(): Boolean = withContext(ioDispatcher) {
        // A missing key reads as false, matching the flag's starting state.
        insensitiveKeyValueRepository.getBoolean(SHARED_KEY, false)
    }

    companion object {
        private const val SHARED_KEY = "was_data_shared"
    }
}
