/*
 * Reports a sharing failure to the callback with the throwable's message, falling back to a
 * localized unknown-error string when that message is null.
 */
package app.groups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope

internal class ShareErrorCoroutine(
    private val callback: SharingController.SharingCallback,
    private val error: Throwable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = error.message
            ?: TermiusApplication.getInstance().getString(R.string.unknown_error_happened_while_sharing)
        callback.onError(message)
    }
}
