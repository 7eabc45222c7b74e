/*
 * Predicate that accepts an identity only when it is shared and its SSH key id equals keyId.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.IdentityDBModel

internal class SharedKeyIdentityMatcher(
    private val keyId: Long
) : (IdentityDBModel) -> Boolean {
    override fun invoke(identity: IdentityDBModel): Boolean {
        return identity.isShared && identity.sshKeyId == keyId
    }
}
