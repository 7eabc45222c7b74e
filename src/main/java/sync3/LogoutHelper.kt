/*
 * Turns the callback-based logout of SyncServiceHelper into a suspending call that resumes with a
 * LogoutResult. Each logout draws a random request code, registers its own listener, starts the
 * logout with that code and waits for a logout callback carrying the same code. The
 * registeredReceivers set is shared by all calls on the instance and guarded by synchronizing on
 * it, so that completion and cancellation unregister a given listener with the helper at most
 * once.
 */
package sync3

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

class LogoutHelper(private val syncServiceHelper: SyncServiceHelper) {

    private val registeredReceivers = mutableSetOf<SyncCallbackResultReceiver>()

    suspend fun logout(warnLocalChanges: Boolean): LogoutResult = suspendCancellableCoroutine { cont ->
        val callRequestCode = Random.nextInt()
        val receiver = object : SyncCallbackResultReceiver() {
            override fun onServiceCallback(resultCode: Int, resultData: Bundle?) {
                val action = resultData?.getString("bundle_action")
                val receivedCode = resultData?.getInt("LOGOUT_REQUEST_CODE_FIELD_NAME")

                val actionMismatch = action != "action_logout"
                val codeMismatch = receivedCode == null || callRequestCode != receivedCode
                // Only the logout callback belonging to this request completes the call
                if (!actionMismatch && !codeMismatch) {
                    removeListener(this)
                    // Only status 204 counts as success; any other code, such as 500, resumes with
                    // Error(500).
                    if (resultCode == 204) {
                        cont.resume(LogoutResult.Success)
                    } else {
                        cont.resume(LogoutResult.Error(resultCode))
                    }
                }
            }
        }
        syncServiceHelper.addListener(receiver)
        synchronized(registeredReceivers) {
            registeredReceivers.add(receiver)
        }
        // The code is drawn before the listener is registered and the logout starts, so the
        // callback can be matched against it.
        syncServiceHelper.startLogout(warnLocalChanges, callRequestCode)
        // A cancelled call unregisters its listener, so no listener from it stays registered with
        // the helper.
        cont.invokeOnCancellation { removeListener(receiver) }
    }

    private fun removeListener(receiver: SyncCallbackResultReceiver) {
        // The set keeps the listener from being removed twice when cancellation follows
        // completion.
        val wasRegistered = synchronized(registeredReceivers) { registeredReceivers.remove(receiver) }
        if (wasRegistered) {
            syncServiceHelper.removeListener(receiver)
        }
    }

    sealed class LogoutResult {
        object Success : LogoutResult()
        /**
         * The code is private, so callers can distinguish Error from Success but cannot read the
         * code.
         */
        class Error(private val code: Int) : LogoutResult()
    }

    companion object
}
