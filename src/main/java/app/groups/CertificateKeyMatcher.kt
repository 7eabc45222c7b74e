/*
 * Predicate that accepts an SSH certificate only when its keyId equals the database id of the key
 * passed in at construction.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

internal class CertificateKeyMatcher(
    private val key: SshKeyDBModel
) : (SshCertificateDBModel) -> Boolean {
    override fun invoke(it: SshCertificateDBModel): Boolean {
        return it.keyId == key.idInDatabase
    }
}
