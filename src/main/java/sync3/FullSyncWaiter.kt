/*
 * Starts a full sync through SyncServiceHelper and suspends until the matching completion callback
 * arrives, then maps its status code to a SyncResult. The listener is attached before the sync
 * starts, so an early callback cannot be missed. A random request code sent with the start call
 * ties the echoed callback to this request. listenerAttached and requestCode are shared instance
 * fields, so calls on one instance should not overlap.
 */
package sync3

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

class FullSyncWaiter(private val syncServiceHelper: SyncServiceHelper) {

    sealed class SyncResult {
        object Completed : SyncResult()
        object Failed : SyncResult()
        object Cancelled : SyncResult()
        object NotStarted : SyncResult()
        class ErrorCode(val code: Int) : SyncResult()
    }

    companion object {
        // Bundle key under which the sync request code is passed and echoed back
        private const val ACTION_KEY = "before_new_crypto_sync_request_code"
    }

    /**
     * Makes removal idempotent, so the listener is detached once whether the callback,
     * cancellation or a failed start gets there first.
     */
    private var listenerAttached = false
    private var requestCode = 0

    private fun removeListenerIfAttached(receiver: SyncCallbackResultReceiver) {
        if (listenerAttached) {
            syncServiceHelper.removeListener(receiver)
            listenerAttached = false
        }
    }

    suspend fun awaitFullSync(): SyncResult = suspendCancellableCoroutine { cont ->
        val callbackResultReceiver = object : SyncCallbackResultReceiver() {
            override fun onServiceCallback(i: Int, bundle: Bundle?) {
                if (bundle == null || bundle.getString("bundle_action") != "action_full_sync") return
                val action = bundle.getInt(ACTION_KEY)
                // Only react to the callback of the request started below
                if (requestCode == action) {
                    removeListenerIfAttached(this)

                    // For example, status 201 resolves Completed and 404 becomes ErrorCode(404),
                    // while -1 maps to Failed and -100 to Cancelled.
                    when (i) {
                        in 200..201 -> cont.resume(SyncResult.Completed)
                        -1 -> cont.resume(SyncResult.Failed)
                        -100 -> cont.resume(SyncResult.Cancelled)
                        else -> cont.resume(SyncResult.ErrorCode(i))
                    }
                }
            }
        }

        syncServiceHelper.addListener(callbackResultReceiver)
        listenerAttached = true

        // Assigned before the sync starts, so any callback the receiver checks is compared against
        // this request's code.
        requestCode = Random.nextInt()

        if (syncServiceHelper.startSyncBeforeNewCrypto(ACTION_KEY, requestCode)) {
            // Cleanup on cancellation is needed only when the sync started, because the else
            // branch already detaches the listener.
            cont.invokeOnCancellation {
                removeListenerIfAttached(callbackResultReceiver)
            }
        } else {
            // The sync did not start, so no callback will arrive; detach the listener here.
            removeListenerIfAttached(callbackResultReceiver)
            cont.resume(SyncResult.NotStarted)
        }
    }
}
