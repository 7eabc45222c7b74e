/*
 * Builds Identity models from identity rows and resolves each one's SSH key through the key
 * adapter. buildIdentity loads one identity by local id and looks up its key directly.
 * getAllIdentities loads the non-deleted visible identities and the non-deleted keys once, then
 * matches keys in memory. Both copy the title, credentials, id and encryption marker, and carry
 * over the shared flag.
 */
package sync3;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.models.Identity;

import java.util.ArrayList;

class IdentityProvider(
    private val identityDBAdapter: IdentityDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter
) {
    /**
     * Returns null for an unknown id. A set biometric key id is always used, even if that key row
     * is missing, in which case the identity has no key and sshKeyId is not tried. isActive
     * mirrors the row's visibility.
     */
    fun buildIdentity(id: Long): Identity? {
        val identityDb = identityDBAdapter.getItemByLocalId(id)
            ?: return null
        val biometricKeyId = identityDb.biometricKeyId
        val sshKeyId = identityDb.sshKeyId
        val sshKeyDb = when {
            biometricKeyId != null -> sshKeyDBAdapter.getItemByLocalId(biometricKeyId)
            sshKeyId != null -> sshKeyDBAdapter.getItemByLocalId(sshKeyId)
            else -> null
        }

        return Identity(
            title = identityDb.title,
            username = identityDb.username,
            password = identityDb.password,
            sshKey = sshKeyDb,
            idInDatabase = identityDb.idInDatabase,
            isActive = identityDb.isVisible,
            encryptedWith = identityDb.encryptedWith
        ).also {
            it.isShared = identityDb.isShared
        }
    }

    fun getAllIdentities(): List<Identity> {
        return ArrayList<Identity>().apply {
            val visibleIdentities = identityDBAdapter
                .itemListWhichNotDeleted
                .filter { it.isVisible }
            // Keys are fetched once, so each identity's lookup is an in-memory scan. A biometric
            // id whose key is deleted falls back to the regular key id here, unlike in
            // buildIdentity.
            val sshKeys = sshKeyDBAdapter.itemListWhichNotDeleted
            visibleIdentities.forEach { identityDb ->
                val biometricKeyId = identityDb.biometricKeyId
                val sshKeyId = identityDb.sshKeyId
                // Non-deleted key matching the biometric key id, else the regular key id
                val sshKeyDb = sshKeys.firstOrNull {
                    // As in buildIdentity, the biometric key wins when both ids match.
                    it.idInDatabase == biometricKeyId
                } ?: sshKeys.firstOrNull { it.idInDatabase == sshKeyId }

                // isActive is fixed to true because only visible rows reach this point.
                add(
                    Identity(
                        title = identityDb.title,
                        username = identityDb.username,
                        password = identityDb.password,
                        sshKey = sshKeyDb,
                        idInDatabase = identityDb.idInDatabase,
                        isActive = true,
                        encryptedWith = identityDb.encryptedWith
                    ).apply {
                        isShared = identityDb.isShared
                    }
                )
            }
        }
    }
}
