/*
 * Predicate that accepts an SSH config identity record whose identity id matches, whatever its
 * shared flag, unlike the filters that also require sharing.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SshIdentityIdMatcher(
    private val identityId: Long
) : (SharedSshConfigIdentityDBModel) -> Boolean {
    override fun invoke(sshConfigIdentity: SharedSshConfigIdentityDBModel): Boolean {
        return sshConfigIdentity.identityId == identityId
    }
}
