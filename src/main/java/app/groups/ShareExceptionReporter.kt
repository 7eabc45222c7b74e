/*
 * Hands a sharing failure to the callback as text: the exception's message, or a localized
 * fallback when the message is null.
 */
package app.groups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

class ShareExceptionReporter(
    private val callback: SharingController.SharingCallback,
    private val exception: Exception
) {
    fun report() {
        val error = exception.message ?: TermiusApplication.getAppContext().getString(R.string.unknown_error_happened_while_sharing)
        callback.onError(error)
    }
}
