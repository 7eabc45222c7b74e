/*
 * Sends the callback a generic localized sharing error, for failures where there is no exception
 * message to show.
 */
package app.groups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

class UnknownShareErrorReporter(private val callback: SharingController.SharingCallback) {
    fun report() {
        val errorMessage = TermiusApplication.getAppContext().getString(R.string.unknown_error_happened_while_sharing)
        callback.onError(errorMessage)
    }
}
