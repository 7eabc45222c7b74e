/*
 * Edits and deletes stored SSH keys and their certificates, pushing each change through the API
 * adapters on the injected IO dispatcher. deleteKey and updateKey both start by looking the key up
 * by local id. updateKey then renames the key and creates, replaces or removes its first
 * certificate, depending on whether the new certificate text is empty. Creating a certificate also
 * records an analytics event built from a fresh count of undeleted keychain items, and both
 * operations end by notifying the ManagerCallback.
 */
package keychain.sync

import app.analytics.Analytics
import app.analytics.AvoEvents.KeySource
import app.analytics.AvoEvents.KeychainItemLocation
import app.analytics.AvoEvents.KeychainItemType
import app.identity.dialogs.SelectionCallback
import app.keys2.SshKeyDeleter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; every call reads current rows through the database adapters.
 */
class SshKeyCertificateManager(
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val sshCertificateDBAdapter: SshCertificateDBAdapter,
    private val sshCertificateApiAdapter: SshCertificateApiAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val keyDeleteHelper: SshKeyDeleter,
    private val ioDispatcher: CoroutineDispatcher,
    private val avoAnalytics: Analytics,
    private val callback: ManagerCallback
) {

    interface ManagerCallback {
        fun onKeyDeleted()
        fun onKeyUpdated()
    }

    /**
     * Splits undeleted keys by whether they carry a biometric alias, alongside the raw identity
     * and certificate counts; for example, three keys with one alias give 1 biometric key and 2
     * plain SSH keys.
     */
    private fun computeKeyCounts(): SshKeyGenerator.Quadruple {
        val identityCount = identityDBAdapter.getItemsCountWhichNotDeleted()
        val certCount = sshCertificateDBAdapter.getItemsCountWhichNotDeleted()
        var bioKeys = 0
        var sshKeys = 0
        for (key in sshKeyDBAdapter.getItemListWhichNotDeleted()) {
            if (key.biometricAlias != null) bioKeys++ else sshKeys++
        }
        return SshKeyGenerator.Quadruple(bioKeys, sshKeys, identityCount, certCount)
    }

    suspend fun deleteKey(keyId: Long) {
        withContext(ioDispatcher) {
            val model = sshKeyDBAdapter.getItemByLocalId(keyId)
            if (model != null) {
                // The deleter gets a listener that ignores its selection result, and nothing
                // happens at all when no key has this id.
                keyDeleteHelper.deleteSshKey(keyId, false, KeychainLocationListener())
                // Runs on the IO dispatcher thread, unlike onKeyUpdated.
                callback.onKeyDeleted()
            }
        }
    }

    suspend fun updateKey(label: String, certificate: String, localId: Long, keySource: KeySource) {
        withContext(ioDispatcher) {
            // Read before the key is touched; only the first certificate in this list is ever
            // updated or removed.
            val existingCerts = sshCertificateDBAdapter.getCertificatesBySshKeyId(localId)

            val sshKey = sshKeyDBAdapter.getItemByLocalId(localId)
            // A missing key skips the rename, but the certificate steps below still run for this
            // id.
            if (sshKey != null) {
                sshKey.label = label
                sshKeyApiAdapter.putItem(sshKey)
            }

            // An empty string removes the key's first certificate, if there is one; any other text
            // replaces that certificate or creates a new one.
            if (certificate.length > 0) {
                if (existingCerts.isNotEmpty()) {
                    val cert = existingCerts[0]
                    cert.material = certificate
                    sshCertificateApiAdapter.putItem(cert)
                } else {
                    sshCertificateApiAdapter.postItem(
                        SshCertificateDBModel(certificate, localId, false)
                    )
                    // Counted after the post, so the totals are taken once the new certificate has
                    // been sent.
                    val counts = computeKeyCounts()
                    avoAnalytics.trackKeychainItemCreated(
                        counts.biometricKeys,
                        counts.sshKeys,
                        counts.identities,
                        counts.certificates,
                        KeychainItemLocation.LOCAL,
                        keySource,
                        KeychainItemType.SSH_CERTIFICATE
                    )
                }
            } else {
                if (existingCerts.isNotEmpty()) {
                    sshCertificateApiAdapter.deleteItem(existingCerts[0])
                }
            }
        }
        // Called after withContext returns, so it runs on the caller's dispatcher, and it runs
        // even when no key was found.
        callback.onKeyUpdated()
    }

    /**
     * A no-op callback that only satisfies the deleter's parameter type.
     */
    private class KeychainLocationListener : SelectionCallback {
        override fun onItemsSelected(
            keychainItemLocation: KeychainItemLocation,
            keychainItem: KeychainItemType
        ) {}
    }
}
