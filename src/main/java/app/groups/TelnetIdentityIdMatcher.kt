/*
 * Predicate that accepts a Telnet config identity record whose identity id matches, whatever its
 * shared flag, unlike the filters that also require sharing.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class TelnetIdentityIdMatcher(
    private val identityId: Long
) : (SharedTelnetConfigIdentityDBModel) -> Boolean {
    override fun invoke(telnetConfigIdentity: SharedTelnetConfigIdentityDBModel): Boolean {
        return telnetConfigIdentity.identityId == identityId
    }
}
