/*
 * Predicate that accepts an SSH config identity record only when its identity id matches the given
 * one and it is shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SharedSshIdentityMatcher(
    private val identityId: Long
) : (SharedSshConfigIdentityDBModel) -> Boolean {
    override fun invoke(it: SharedSshConfigIdentityDBModel): Boolean {
        return it.identityId == identityId && it.isShared
    }
}
