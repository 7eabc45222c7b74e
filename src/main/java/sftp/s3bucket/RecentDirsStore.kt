/*
 * Keeps a most-recent-first list of up to three local directory URIs in a key-value store under
 * three fixed keys. addRecentDir reads the stored list, moves or inserts the given URI at the
 * front, drops entries whose tree document no longer exists, and rewrites every key.
 * loadRecentDirs reads and filters the same way, then hands the result to Callback.
 */
package sftp.s3bucket

import android.net.Uri
import com.server.auditor.ssh.client.app.TermiusApplication
import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile

class RecentDirsStore(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: Callback
) {
    companion object {
        private const val MAX_RECENT_DIRS = 3
    }

    interface Callback {
        fun onRecentDirsLoaded(dirs: List<String>)
    }

    /**
     * Missing keys are skipped rather than padded, so the result holds zero to three entries and a
     * gap shifts later entries forward; only the second key set gives a one-element list.
     */
    private fun getRecentDirs(): List<String> {
        return buildList {
            insensitiveKeyValueRepository.getString("last_local_dir_uri", null)?.let { add(it) }
            insensitiveKeyValueRepository.getString("second_last_local_dir_uri", null)?.let { add(it) }
            insensitiveKeyValueRepository.getString("third_last_local_dir_uri", null)?.let { add(it) }
        }
    }

    // Keeps only the URIs that still resolve to an accessible document.
    private suspend fun filterExistingUris(uris: List<String>): List<String> {
        return withContext(ioDispatcher) {
            uris.filter { uriString ->
                val uri = Uri.parse(uriString)
                // Only a non-null result that exists keeps the URI; a null result drops it.
                DocumentFile.fromTreeUri(TermiusApplication.getAppContext(), uri)?.exists() == true
            }
        }
    }

    private fun saveRecentDirs(dirs: List<String>) {
        // All three keys are cleared first so a shorter list, such as two survivors after
        // filtering, leaves no stale third entry behind.
        insensitiveKeyValueRepository.edit().apply {
            remove("last_local_dir_uri")
            remove("second_last_local_dir_uri")
            remove("third_last_local_dir_uri")
            apply()
        }

        var index = 0
        // List position picks the key, with index 0 as the newest; entries past index 2 map to
        // null and are not written.
        dirs.forEach { dir ->
            val key = when (index) {
                0 -> "last_local_dir_uri"
                1 -> "second_last_local_dir_uri"
                2 -> "third_last_local_dir_uri"
                else -> null
            }
            key?.let {
                insensitiveKeyValueRepository.edit().putString(it, dir).apply()
            }
            index++
        }
    }

    suspend fun loadRecentDirs() {
        val persistedDirs = getRecentDirs()
        val filteredDirs = filterExistingUris(persistedDirs)
        callback.onRecentDirsLoaded(filteredDirs)
    }

    suspend fun addRecentDir(uriString: String) {
        val dirs = getRecentDirs().toMutableList()
        // With stored [A, B, C], adding D drops C and gives [D, A, B], adding B gives [B, A, C],
        // and adding A leaves the order unchanged.
        if (!dirs.contains(uriString)) {
            if (dirs.size == MAX_RECENT_DIRS) {
                dirs.removeLast()
            }
            dirs.add(0, uriString)
        } else {
            val position = dirs.indexOf(uriString)
            if (position > 0) {
                dirs.removeAt(position)
                dirs.add(0, uriString)
            }
        }

        saveRecentDirs(filterExistingUris(dirs))
    }
}
