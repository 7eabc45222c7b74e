/*
 * Checks on an IO thread whether the device has a connected active network, then reports the
 * answer to the callback on the main thread.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NetworkUtils {
    fun checkConnectivity(callback: (Boolean) -> Unit) {
        val context = TermiusApplication.getAppContext()
        // Each call creates its own scope that has no parent and is never cancelled. The callback
        // is delivered whether or not the caller is still around.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            withContext(Dispatchers.Main) {
                // No active network gives null, which counts as disconnected.
                callback(activeNetworkInfo?.isConnected == true)
            }
        }
    }
}
