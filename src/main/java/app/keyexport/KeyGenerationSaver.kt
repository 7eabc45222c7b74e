package app.keyexport

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.ssh.SshKeyCreator
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import keychain.sync.SshKeyGenerator
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.keys.KeyType
import java.util.concurrent.Executors

/**
 * Generates an SSH key off the caller's thread, counts the keychain items that are not deleted,
 * and sends a keychain-item-created analytics event. It then reports the new key to
 * KeySavedCallback no sooner than one second after the call began. startTimeMillis is set at the
 * start of each call and read when the delay is worked out.
 */
class KeyGenerationSaver(
    private val identityDBAdapter: IdentityDBAdapter,
    private val certificateDBAdapter: SshCertificateDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val avoAnalytics: Analytics,
    private val callback: KeySavedCallback
) {
    private var startTimeMillis = 0L

    /**
     * A pool with a single thread makes key creation from this instance run one job at a time.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Keys with a biometric alias are counted apart from the rest. For example, three keys, one of
     * them with an alias, give biometricCount 1 and keysCount 2.
     */
    private suspend fun countKeysAndIdentities(): SshKeyGenerator.Quadruple {
        val identitiesCount = identityDBAdapter.itemsCountWhichNotDeleted
        val certificatesCount = certificateDBAdapter.itemsCountWhichNotDeleted
        val allKeys = sshKeyDBAdapter.itemListWhichNotDeleted
        var biometricCount = 0
        var keysCount = 0

        for (key in allKeys) {
            if (key.biometricAlias != null) {
                biometricCount++
            } else {
                keysCount++
            }
        }

        return SshKeyGenerator.Quadruple(biometricCount, keysCount, identitiesCount, certificatesCount)
    }

    suspend fun generateAndSaveKey(
        keyName: String,
        keyType: KeyType,
        keySize: Int,
        passphrase: String,
        savePassphrase: Boolean,
        rounds: Int,
        identityId: Long?,
    ) {
        startTimeMillis = System.currentTimeMillis()

        val generatedKey = withContext(dispatcher) {
            val keyCreator =
                SshKeyCreator(keyName, passphrase, keySize, keyType, rounds, savePassphrase)
            keyCreator.createKey(identityId)
        }

        // If key creation returns null, nothing is counted or tracked and the callback is not
        // called.
        generatedKey ?: return

        val countAndIdentities = countKeysAndIdentities()

        avoAnalytics.trackKeychainItemCreated(
            countAndIdentities.biometricKeys,
            countAndIdentities.sshKeys,
            countAndIdentities.identities,
            countAndIdentities.certificates,
            AvoEvents.KeychainItemLocation.LOCAL,
            AvoEvents.KeySource.GENERATED,
            AvoEvents.KeychainItemType.SSH_KEY
        )

        val endTimeMillis = System.currentTimeMillis()

        // Pads the whole call to one second: an elapsed 300 ms adds a 700 ms delay, and 1 200 ms
        // adds none.
        if (endTimeMillis - startTimeMillis < 1_000) {
            delay(1_000 - (endTimeMillis - startTimeMillis))
        }

        callback.onKeySaved(generatedKey)
    }

    interface KeySavedCallback {
        fun onKeySaved(key: SshKeyDBModel)
    }
}
