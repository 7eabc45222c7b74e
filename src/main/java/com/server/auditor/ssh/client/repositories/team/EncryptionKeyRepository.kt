/*
 * Creates a team encryption key for a user by encrypting freshly generated key bytes with a key
 * pair read from the stored crypto config, then Base64-encoding the result and posting it to the
 * sync API. A 400 reply triggers a second request that fetches the user's existing encrypted key
 * instead. The blocking Retrofit calls run on the injected network dispatcher, and the encryption
 * runs on the caller's context. Failures are folded into KeyResult cases, but coroutine
 * cancellation is rethrown.
 */
package com.server.auditor.ssh.client.repositories.team

import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.valmenex.termius.libtermius.crypto.Utils
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import app.crypto.EncryptionKeyManager
import app.crypto.KeyPairSource
import app.di.CryptoConfig
import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class EncryptionKeyRepository(
        private val restApiClientFactory: RestApiClientFactory,
        private val networkDispatcher: CoroutineDispatcher,
        private val termiusKeyStorage: CryptoConfig = TermiusStorage.getInstance(),
        private val encryptionKeyGen: KeyPairSource = object : KeyPairSource {
            override fun getKeyPair(): KeyPair = Utils.generateKeyPair()
            override fun getKeyBytes(): ByteArray = Utils.generateEncryptionKey()
        }
) {
    // The payloads are private properties, so callers branch on the case type.
    sealed class KeyResult {
        object KeyUnavailable : KeyResult() // I/O failure while talking to the API
        data class Error(private val exception: Exception) : KeyResult() // unexpected failure
        data class Failed(private val error: String) : KeyResult() // request did not succeed
        data class Success(private val createKeyResponse: EncryptedEncryptionKey) : KeyResult() // got key from API
    }

    suspend fun createEncryptionKey(userId: Int): EncryptionKeyRepository.KeyResult {
        // Without a REST interface the method returns Failed before any key is generated.
        val sri = restApiClientFactory.getSyncRestInterface() ?: return KeyResult.Failed("")

        return try {
            val encryptionKeyForAll: ByteArray = encryptionKeyGen.keyBytes
            val privateKey = termiusKeyStorage.keyBytes
            val publicKey = termiusKeyStorage.encryptedKey
            val keypair = KeyPair(privateKey, publicKey)
            val encryptionSystem = Crypto.Systems.FromKeyPair(keypair)
            val cryptedEncryptionKeyForAll: ByteArray? = encryptionSystem.encrypt(encryptionKeyForAll)
            // The crypto system reports failure through a status code, not an exception, so the
            // code is read once after encrypt and the system is not used again.
            var lastError = encryptionSystem.getLastErrorAndDispose()
            // Any nonzero code or null ciphertext gives Failed with an empty message.
            if (lastError != 0 || cryptedEncryptionKeyForAll == null) {
                return KeyResult.Failed("")
            }

            val encodedEncryptionKey = EncryptionKeyManager.CODEC.encodeBase64(cryptedEncryptionKeyForAll)
            val newKey = NewEncryptedEncryptionKey(userId, encodedEncryptionKey)
            // execute() blocks, so the call is moved to networkDispatcher.
            val response = withContext(networkDispatcher) {
                sri.postNewEncryptedEncryptionKey(newKey).execute()
            }
            val createKeyResponse = response.body()

            // check responses
            if (response.isSuccessful && createKeyResponse != null) {
                KeyResult.Success(createKeyResponse)
            } else when (response.code()) {
                400 -> requestEncryptionKey(sri)
                else -> KeyResult.Failed("")
            }
        } catch (ex: IOException) {
            KeyResult.KeyUnavailable
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            KeyResult.Error(ex)
        }
    }

    // Every exception here, including I/O, becomes Failed with the exception's message, unlike
    // createEncryptionKey, which maps IOException to KeyUnavailable.
    private suspend fun requestEncryptionKey(sri: SyncRestInterface) = withContext(networkDispatcher) {
        return@withContext try {
            val response =  sri.requestMyEncryptedEncryptionKey().execute()
            if (response.isSuccessful) {
                // A successful reply without a body still counts as Failed.
                response.body()?.let {
                    KeyResult.Success(it)
                } ?: KeyResult.Failed("")
            } else {
                KeyResult.Failed("")
            }
        } catch (ex: Exception) {
            KeyResult.Failed(ex.message ?: "")
        }
    }
}
