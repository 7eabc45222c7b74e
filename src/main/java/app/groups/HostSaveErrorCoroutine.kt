/*
 * Reports a failed host save to the callback, using the exception's message or, when that is null,
 * a localized fallback string from application resources.
 */
package app.groups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope

internal class HostSaveErrorCoroutine(
    private val callback: SharingController.SharingCallback,
    private val exception: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = exception.message
            ?: TermiusApplication.getInstance().getString(R.string.unknown_error_happened_while_sharing)
        callback.onError(message)
    }
}
