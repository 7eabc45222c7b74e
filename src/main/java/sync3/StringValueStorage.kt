/*
 * Stores one UTF-8 string under a fixed key in a KeyValueStorage, with a blocking clear for
 * callers outside coroutines.
 */
package sync3

import app.keystore2.KeyValueStorage
import kotlinx.coroutines.runBlocking

class StringValueStorage(private val keyValueStorage: KeyValueStorage) {
    suspend fun setValue(value: String) {
        keyValueStorage.putBytes(KEY, value.toByteArray(Charsets.UTF_8))
    }

    suspend fun getValue(): String? {
        return String(keyValueStorage.getBytes(KEY, EMPTY_BYTES), Charsets.UTF_8)
    }

    /**
     * Overwrites the value with a zero-length array instead of removing the key, so getValue
     * afterwards decodes the same default as when nothing was stored.
     */
    suspend fun clearValue() {
        keyValueStorage.putBytes(KEY, EMPTY_BYTES)
    }

    // Blocks the calling thread until the stored value is cleared.
    fun clearValueBlocking() {
        runBlocking { clearValue() }
    }

    companion object {
        private const val KEY = "63656E747269667567655F617574685F746F6B656E"
        private val EMPTY_BYTES = ByteArray(0)
    }
}
