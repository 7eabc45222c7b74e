package sync

import com.server.auditor.ssh.client.app.TermiusStorage

/**
 * The vault keys a sign-in holds in the session (master and session key); clear() drops them, so
 * nothing of a cancelled sign-in stays.
 */
class KeyHolder(private val storage: TermiusStorage) {
    fun clear() = storage.clearUserSession()
}
