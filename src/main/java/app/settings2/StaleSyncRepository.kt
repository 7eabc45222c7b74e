/*
 * Fetches stale devices and stale members from the sync REST API on the network dispatcher, and
 * maps each outcome to a SyncResult. A missing API client and an unsuccessful response both become
 * Failed, carrying the error body text when present. An IOException becomes IdleResult,
 * cancellation is rethrown, and any other exception becomes Error. Device lists are sorted newest
 * activity first and cut to ten before being returned, while member lists are passed through
 * unchanged.
 */
package app.settings2

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StaleSyncRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    suspend fun fetchDevices(): SyncResult {
        val syncApi = restApiClientFactory.getSyncRestInterface() ?: return SyncResult.Failed("")
        return try {
            val response = withContext(networkDispatcher) {
                syncApi.requestNotUpdatedDevices(0, 50)
            }
            if (response.isSuccessful) {
                toResult(response.body())
            } else {
                SyncResult.Failed(response.errorBody()?.string() ?: "")
            }
        } catch (error: IOException) {
            // A network I/O failure is reported as IdleResult rather than as Error.
            SyncResult.IdleResult
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            SyncResult.Error(error)
        }
    }

    suspend fun fetchMembers(): SyncResult {
        val syncApi = restApiClientFactory.getSyncRestInterface() ?: return SyncResult.Failed("")
        return try {
            val response = withContext(networkDispatcher) {
                syncApi.requestNotUpdatedMembers(0, 30)
            }
            val body = response.body()
            // A successful response with a null body also falls through to Failed.
            if (response.isSuccessful && body != null) {
                SyncResult.MembersList(body)
            } else {
                SyncResult.Failed(response.errorBody()?.string() ?: "")
            }
        } catch (error: IOException) {
            SyncResult.IdleResult
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            SyncResult.Error(error)
        }
    }

    private fun toResult(meta: StaleDeviceItemWithMeta?): SyncResult {
        return if (meta != null) {
            // Mutates the response object in place. Sorting before limiting keeps the ten most
            // recent devices rather than the first ten received.
            meta.objects =
                sortByLatestActivity(meta.objects)
                    .let { limitObjects(it) }
            SyncResult.DevicesList(meta)
        } else {
            SyncResult.Failed("unknown")
        }
    }

    private fun limitObjects(list: List<StaleDeviceObject>) =
        list.take(10)

    private fun sortByLatestActivity(list: List<StaleDeviceObject>) =
        list.sortedWith(LatestActivityComparator())

    sealed class SyncResult {
        object IdleResult : SyncResult()

        data class DevicesList(val staleDeviceItemWithMeta: StaleDeviceItemWithMeta) : SyncResult()

        data class MembersList(val staleMemberItemWithMeta: StaleMemberItemWithMeta) : SyncResult()

        data class Error(val exception: Exception) : SyncResult()

        data class Failed(private val error: String) : SyncResult()
    }

    companion object

    // Orders devices by latest activity, newest first.
    class LatestActivityComparator : Comparator<StaleDeviceObject> {
        override fun compare(a: StaleDeviceObject, b: StaleDeviceObject): Int {
            // The arguments are swapped so that larger latestActivity values sort first.
            return compareValues(b.latestActivity, a.latestActivity)
        }
    }

}
