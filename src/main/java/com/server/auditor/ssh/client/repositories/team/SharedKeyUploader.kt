/*
 * Derives a shared secret from the owner's key pair and another user's Base64 public key, then
 * uploads that secret, Base64-encoded, as the user's encrypted key. The REST client and the worker
 * dispatcher come from the service locator, not from the constructor. A missing client, a crypto
 * failure and any rejected reply all return UploadSkipped, while thrown exceptions other than
 * cancellation become Error.
 */
package com.server.auditor.ssh.client.repositories.team

import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.CryptoSystemForOwner
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import app.crypto.EncryptionKeyManager
import app.di.ServiceLocator2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class SharedKeyUploader {

    sealed class UploadResult {
        object Uploaded : UploadResult()
        object UploadSkipped : UploadResult()
        data class Error(val exception: Exception) : UploadResult()
    }

    /**
     * Every status code, including 400 and 401, maps to UploadSkipped.
     */
    private fun resultForStatus(statusCode: Int): UploadResult = when (statusCode) {
        400 -> UploadResult.UploadSkipped
        401 -> UploadResult.UploadSkipped
        else -> UploadResult.UploadSkipped
    }

    suspend fun upload(
        ownerSecret: ByteArray,
        publicKey: ByteArray,
        privateKey: ByteArray,
        userId: Int,
        publicKeyBase64: String
    ): UploadResult {
        val sri = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
            ?: return UploadResult.UploadSkipped
        return try {
            val owner: CryptoSystemForOwner =
                Crypto.Systems.ForOwner(KeyPair(publicKey, privateKey), ownerSecret)
            val decodedPublicKey = EncryptionKeyManager.CODEC.decodeBase64(publicKeyBase64)
            val exchangedSecret = owner.exchangeSecret(decodedPublicKey)
            // The secret exchange signals failure through a status code, which is read once, and
            // the owner object is not used afterwards.
            if (owner.getLastErrorAndDispose() != 0 || exchangedSecret == null) {
                return UploadResult.UploadSkipped
            }
            val encodedExchangedSecret = EncryptionKeyManager.CODEC.encodeBase64(exchangedSecret)
            val newKey = NewEncryptedEncryptionKey(userId, encodedExchangedSecret)
            // The blocking execute() runs on the locator's worker executor.
            val response = withContext(ServiceLocator2.workerExecutor) {
                sri.postNewEncryptedEncryptionKey(newKey).execute()
            }
            val uploadedKey = response.body()
            if (response.isSuccessful && uploadedKey != null) {
                UploadResult.Uploaded
            } else {
                resultForStatus(response.code())
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown before the catch-all so it is not reported as Error.
            throw ex
        } catch (ex: Exception) {
            UploadResult.Error(ex)
        }
    }
}
