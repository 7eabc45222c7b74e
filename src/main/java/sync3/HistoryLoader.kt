/*
 * Asks the sync service to load history and suspends until the matching callback arrives, then
 * turns its result code into a HistoryResult. A receiver is registered before the request starts.
 * The request carries a random code, which the receiver checks against the callback bundle. The
 * receiver is removed on its first matching callback or on cancellation, and listenerRegistered
 * makes sure removal happens only once.
 */
package sync3

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

class HistoryLoader(private val syncServiceHelper: SyncServiceHelper) {

    private var listenerRegistered = false
    private var requestCode = 0

    @Suppress("IncorrectSuspendFunctionNaming")
    suspend fun retrieveAllHistory(): HistoryResult = suspendCancellableCoroutine { continuation ->
        fun removeListener(receiver: SyncCallbackResultReceiver) {
            if (listenerRegistered) {
                syncServiceHelper.removeListener(receiver)
                listenerRegistered = false
            }
        }

        val receiver = object : SyncCallbackResultReceiver() {
            override fun onServiceCallback(resultCode: Int, bundle: Bundle?) {
                // Callbacks with no bundle or with another action are ignored while the receiver
                // stays registered, so the coroutine keeps waiting.
                if (bundle == null || bundle.getString(BUNDLE_ACTION) != ACTION_RETRIEVE_ALL_HISTORY) return
                val receivedCode = bundle.getInt(BEFORE_NEW_CRYPTO_SYNC_REQUEST_CODE)
                if (requestCode != receivedCode) return

                removeListener(this)
                // Only 200 and 201 count as success, because the range excludes 202; for example,
                // 202 or 500 becomes StatusErrorResult carrying that code.
                when (resultCode) {
                    in 200 until 202 -> continuation.resume(HistoryResult.SuccessResult)
                    -1 -> continuation.resume(HistoryResult.FailedResult)
                    -100 -> continuation.resume(HistoryResult.NetworkErrorResult)
                    else -> continuation.resume(HistoryResult.StatusErrorResult(resultCode))
                }
            }
        }

        syncServiceHelper.addListener(receiver)
        listenerRegistered = true

        // Random code lets the callback tell this request's answer apart from others.
        requestCode = Random.nextInt()
        syncServiceHelper.startLoadHistoryBeforeNewCrypto(
            BEFORE_NEW_CRYPTO_SYNC_REQUEST_CODE,
            requestCode
        )

        // If the caller is cancelled before a matching callback arrives, this unregisters the
        // receiver so it is not left attached to the helper.
        continuation.invokeOnCancellation {
            removeListener(receiver)
        }
    }

    sealed class HistoryResult {
        object SuccessResult : HistoryResult()
        object FailedResult : HistoryResult()
        object NetworkErrorResult : HistoryResult()
        class StatusErrorResult(val statusCode: Int) : HistoryResult()
    }

    companion object {
        private const val BUNDLE_ACTION = "bundle_action"
        private const val ACTION_RETRIEVE_ALL_HISTORY = "action_retrieve_all_history"
        private const val BEFORE_NEW_CRYPTO_SYNC_REQUEST_CODE = "before_new_crypto_sync_request_code"
    }
}
