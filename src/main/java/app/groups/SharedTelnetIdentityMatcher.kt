/*
 * Predicate that accepts a Telnet config identity record only when its identity id matches the
 * given one and it is shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class SharedTelnetIdentityMatcher(
    private val identityId: Long
) : (SharedTelnetConfigIdentityDBModel) -> Boolean {
    override fun invoke(it: SharedTelnetConfigIdentityDBModel): Boolean {
        return it.identityId == identityId && it.isShared
    }
}
