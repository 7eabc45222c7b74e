/*
 * Generates a biometric-backed key pair, converts its public half into SSH public key text, stores
 * it through the API adapter and reports the outcome. generateKey only forwards through two
 * pass-through layers to generateAndSaveKey. That method uses the generation dispatcher for key
 * creation and conversion, and the IO dispatcher for the post and the item count. Quadruple
 * carries the four keychain item counts sent with each creation analytics event, and the
 * certificate manager builds it too. Outcomes reach the GenerateCallback as a success call with
 * the saved model, or as a single cancel or failure call.
 */
package keychain.sync

import android.security.keystore.KeyInfo
import app.analytics.Analytics
import app.analytics.AvoEvents.KeySource
import app.analytics.AvoEvents.KeychainItemLocation
import app.analytics.AvoEvents.KeychainItemType
import app.ssh.BiometricKeyGenerator
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import java.security.KeyFactory
import java.security.spec.InvalidKeySpecException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SshKeyGenerator(
    private val generator: BiometricKeyGenerator,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val certificateDBAdapter: SshCertificateDBAdapter,
    private val genDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val avoAnalytics: Analytics,
    private val callback: GenerateCallback
) {

    /**
     * Counts of undeleted biometric keys, plain SSH keys, identities and certificates, in that
     * order.
     */
    data class Quadruple(
        val biometricKeys: Int,
        val sshKeys: Int,
        val identities: Int,
        val certificates: Int
    )

    /**
     * At most one of these fires per generateKey call.
     */
    interface GenerateCallback {
        fun onKeySaved(model: SshKeyDBModel, publicKey: String)
        fun onCancelled()
        fun onFailed()
    }

    /**
     * Keys with a biometric alias count as biometric and all others as plain SSH keys; this runs
     * inside its caller's IO context.
     */
    private suspend fun countKeys(): Quadruple {
        val identityCount = identityDBAdapter.getItemsCountWhichNotDeleted()
        val certCount = certificateDBAdapter.getItemsCountWhichNotDeleted()
        var bioKeys = 0
        var sshKeys = 0
        for (key in sshKeyDBAdapter.getItemListWhichNotDeleted()) {
            if (key.biometricAlias != null) bioKeys++ else sshKeys++
        }
        return Quadruple(bioKeys, sshKeys, identityCount, certCount)
    }

    private suspend fun generateKeyInner(keynameLabel: String) {
        generateKeyCore(keynameLabel)
    }

    private suspend fun generateKeyCore(label: String) {
        generateAndSaveKey(label)
    }

    private suspend fun generateAndSaveKey(label: String) {
        val result = withContext(genDispatcher) {
            generator.createKey()
        }
        // Any non-success result stops here; each of the two known outcomes maps to one callback,
        // and any other result returns with no callback.
        if (result !is BiometricKeyGenerator.KeyGenResult.Success) {
            when (result) {
                BiometricKeyGenerator.KeyGenResult.Failed.instance -> callback.onCancelled()
                BiometricKeyGenerator.KeyGenResult.Skipped.instance -> callback.onFailed()
                else -> {}
            }
            return
        }

        // Asks the Android keystore provider for the private key's KeyInfo to learn its alias; if
        // the spec can't be read, the error is logged and the key is saved with a null alias.
        val keystoreAlias = try {
            val keyFac = KeyFactory.getInstance(
                result.keyPair.private.algorithm, TermiusApplication.KEYSTORE_PROVIDER
            )
            val keyInfo = keyFac.getKeySpec(result.keyPair.private, KeyInfo::class.java)
            keyInfo.keystoreAlias
        } catch (e: InvalidKeySpecException) {
            ErrorLogger.d(e)
            null
        }

        val publicKeyContent = withContext(genDispatcher) {
            Keygen.generateSshKeyFromDERPublicKey(result.keyPair.public.encoded)
        }

        // The timestamp uses a 24-hour pattern with the English locale, in the default time zone.
        val model = SshKeyDBModel(
            label, null, null, publicKeyContent,
            "EC", keystoreAlias,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
        )
        // The new database id is written back into the model before counting, so the returned
        // counts are taken after this key was posted.
        val counts = withContext(ioDispatcher) {
            val id = sshKeyApiAdapter.postItem(model)
            model.idInDatabase = id!!
            countKeys()
        }
        avoAnalytics.trackKeychainItemCreated(
            counts.biometricKeys,
            counts.sshKeys,
            counts.identities,
            counts.certificates,
            KeychainItemLocation.SEPKEY,
            KeySource.GENERATED,
            KeychainItemType.BIOMETRIC_KEY
        )
        // Runs on the caller's dispatcher, after the analytics event has been sent.
        callback.onKeySaved(model, publicKeyContent!!)
    }

    suspend fun generateKey(keynameLabel: String) = generateKeyInner(keynameLabel)

    companion object
}
