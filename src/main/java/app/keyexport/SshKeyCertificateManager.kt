/*
 * Saves an SSH key, with an optional certificate, through the API adapters and returns the stored
 * key, and deletes keys through a callback-based helper. addKeyItem builds the model and picks
 * insertKeyWithCertificate for a new key or updateKeyWithCertificate for an existing one; both run
 * their adapter calls on Dispatchers.IO. Each created key or certificate, and each removed
 * certificate, sends an analytics event carrying fresh counts from collectSyncStats.
 * awaitKeyDeletion suspends until the deleter's callback fires, and starts a full sync before
 * resuming.
 */
package app.keyexport

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.identity.dialogs.SelectionCallback
import app.keys2.SshKeyDeleter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import keychain.sync.SshKeyGenerator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SshKeyCertificateManager(
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val sshCertificateDBAdapter: SshCertificateDBAdapter,
    private val sshCertificateApiAdapter: SshCertificateApiAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val certificateDBAdapter: SshCertificateDBAdapter,
    private val keyDeleteHelper: SshKeyDeleter,
    private val syncServiceHelper: SyncServiceHelper,
    private val avoAnalytics: Analytics
) {

    // Counts keys (with and without biometric alias), identities and certificates for analytics.
    private fun collectSyncStats(): SshKeyGenerator.Quadruple {
        val identities = identityDBAdapter.itemsCountWhichNotDeleted
        val certificates = certificateDBAdapter.itemsCountWhichNotDeleted
        // partition puts keys with a non-null biometricAlias in the first list and all others in
        // the second, so three keys with one alias give (1, 2).
        val (biometricKeys, plainKeys) = sshKeyDBAdapter.itemListWhichNotDeleted.partition { it.biometricAlias != null }
        return SshKeyGenerator.Quadruple(
            biometricKeys.size,
            plainKeys.size,
            identities,
            certificates
        )
    }

    private suspend fun insertKeyWithCertificate(
        sshKeyDBModel: SshKeyDBModel,
        certificateKeyString: String,
        certificateKeySource: AvoEvents.KeySource,
        keySource: AvoEvents.KeySource): Long {
        return withContext(Dispatchers.IO) {
            // The id returned by the post becomes the model's local id and is also the key id the
            // certificate is linked to.
            val sshKeyId = sshKeyApiAdapter.postItem(sshKeyDBModel)
            sshKeyDBModel.idInDatabase = sshKeyId
            // Counts are collected after the key is posted, and again after the certificate is
            // posted, so each event reads the counts at its own point.
            sendKeyStats(keySource)
            // An empty certificate string means the key is saved without a certificate.
            if (certificateKeyString.isNotEmpty()) {
                val certificate = SshCertificateDBModel(certificateKeyString, sshKeyId, false)
                sshCertificateApiAdapter.postItem(certificate)
                sendCertificateStats(certificateKeySource)
            }
            return@withContext sshKeyId
        }
    }

    private fun sendCertificateStats(keySource: AvoEvents.KeySource) {
        val mappings = collectSyncStats()
        avoAnalytics.trackKeychainItemCreated(mappings.biometricKeys, mappings.sshKeys, mappings.identities,
            mappings.certificates, AvoEvents.KeychainItemLocation.LOCAL, keySource,
            AvoEvents.KeychainItemType.SSH_CERTIFICATE)
    }

    private fun sendKeyStats(keySource: AvoEvents.KeySource) {
        val mappings = collectSyncStats()
        avoAnalytics.trackKeychainItemCreated(mappings.biometricKeys, mappings.sshKeys, mappings.identities,
            mappings.certificates, AvoEvents.KeychainItemLocation.LOCAL, keySource,
            AvoEvents.KeychainItemType.SSH_KEY)
    }

    private fun sendCertificateDeletedStats() {
        val mappings = collectSyncStats()
        avoAnalytics.trackKeychainItemDeleted(mappings.biometricKeys, mappings.sshKeys, mappings.identities,
            AvoEvents.KeychainItemLocation.LOCAL, AvoEvents.KeychainItemType.SSH_CERTIFICATE,
            mappings.certificates)
    }

    private suspend fun updateKeyWithCertificate(
        editingSshKeyId: Long,
        sshKeyDBModel: SshKeyDBModel,
        certificateKeyString: String,
        certificateKeySource: AvoEvents.KeySource): Long {
        return withContext(Dispatchers.IO) {
            // Server id, update time and creation time are taken from the stored key, so the new
            // model carries the same identity and timestamps as the row it replaces.
            val editingSshKey = sshKeyDBAdapter.getItemByLocalId(editingSshKeyId) as SshKeyDBModel
            sshKeyDBModel.idInDatabase = editingSshKeyId
            sshKeyDBModel.setIdOnServer(editingSshKey.getIdOnServer())
            sshKeyDBModel.setUpdatedAtTime(editingSshKey.getUpdatedAtTime())
            sshKeyDBModel.createdAt = editingSshKey.createdAt
            val certificateWithKeyIds = sshCertificateDBAdapter.getCertificatesBySshKeyId(editingSshKeyId)
            // There are four cases: new text with an existing certificate rewrites its material,
            // new text without one creates it, empty text with one deletes it, and empty text
            // without one changes nothing. Only the first certificate linked to the key is
            // touched.
            if (certificateKeyString.isNotEmpty()) {
                if (certificateWithKeyIds.isNotEmpty()) {
                    val certificateDBModel = certificateWithKeyIds.first()
                    certificateDBModel.material = certificateKeyString
                    sshCertificateApiAdapter.putItem(certificateDBModel)
                } else {
                    val certificate = SshCertificateDBModel(certificateKeyString, editingSshKeyId, false)
                    sshCertificateApiAdapter.postItem(certificate)
                    // Analytics is sent only when a certificate is created, not when existing
                    // material is replaced.
                    sendCertificateStats(certificateKeySource)
                }
            } else {
                if (certificateWithKeyIds.isNotEmpty()) {
                    sshCertificateApiAdapter.deleteItem(certificateWithKeyIds.first())
                    sendCertificateDeletedStats()
                }
            }
            // The key itself is put after its certificate has been handled, and the caller gets
            // back the same local id it passed in.
            sshKeyApiAdapter.putItem(sshKeyDBModel)
            return@withContext editingSshKeyId
        }
    }

    /**
     * suspendCoroutine turns the deleter's callback into a suspend call. The caller stays
     * suspended until onItemsSelected runs, and the full sync starts before the coroutine resumes.
     */
    suspend fun awaitKeyDeletion(localId: Long) = suspendCoroutine<Unit> { continuation ->
        keyDeleteHelper.deleteSshKey(localId, false, object : SelectionCallback {
            override fun onItemsSelected(
                keychainItemLocation: AvoEvents.KeychainItemLocation,
                keychainItem: AvoEvents.KeychainItemType
            ) {
                syncServiceHelper.startFullSync()
                continuation.resume(Unit)
            }
        })
    }

    suspend fun addKeyItem(
        initLocalId: Long,
        name: String,
        ciphertext: String,
        algorithm: String,
        pubkey: String,
        fingerprint: String,
        certificateKeyString: String,
        keySource: AvoEvents.KeySource,
        certificateKeySource: AvoEvents.KeySource,
        encryptedWith: Long?
    ): SshKeyDBModel {
        val sshKeyDBModel = SshKeyDBModel(
            name, fingerprint,
            ciphertext,
            pubkey
        )
        // A key is marked shared exactly when an encryptedWith value is given.
        sshKeyDBModel.isShared = encryptedWith != null
        sshKeyDBModel.encryptedWith = encryptedWith
        sshKeyDBModel.keyType = algorithm
        // The creation time is formatted with the English locale and a 24-hour clock. On the
        // update path, updateKeyWithCertificate overwrites it with the stored key's time.
        sshKeyDBModel.createdAt = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH
        ).format(Date())
        val savedSshKeyId: Long
        // A local id of 0 means the key has not been saved yet, so it is inserted. Any other value
        // is treated as the id of the key being edited.
        if (initLocalId == 0L) {
            savedSshKeyId = insertKeyWithCertificate(
                sshKeyDBModel,
                certificateKeyString,
                certificateKeySource,
                keySource
            )
        } else {
            savedSshKeyId = updateKeyWithCertificate(
                initLocalId,
                sshKeyDBModel,
                certificateKeyString,
                certificateKeySource
            )
        }
        // The saved key is read back by its local id, so the caller gets the stored row. This read
        // runs on the caller's dispatcher, not on IO.
        val savedSshKey = sshKeyDBAdapter.getItemByLocalId(savedSshKeyId)
        return savedSshKey
    }
}
