/*
 * Fetches the encrypted team key through EncryptedKeyRepository, decrypts it with a key pair built
 * from CryptoConfig, and reports the outcome only through the Callback given at construction.
 * Every fetch result other than Success, and every failed decryption, ends in onTeamKeyIncorrect.
 * A successful decryption ends in onTeamKeyReady. The values attemptsLeft, accountId and mode are
 * not read here and are passed to the callback unchanged.
 */
package com.server.auditor.ssh.client.repositories.team

import app.crypto.EncryptionKeyManager
import app.di.CryptoConfig
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.repositories.team.EncryptedKeyRepository.EncryptedKeyResult
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey

class TeamKeyDecryptor(
    private val encryptedEncryptionKeyRepository: EncryptedKeyRepository,
    private val termiusKeyStorage: CryptoConfig,
    private val callback: Callback
) {

    interface Callback {
        fun onTeamKeyReady(
            key: ByteArray,
            attemptsLeft: Int,
            accountId: Int,
            mode: String
        )

        fun onTeamKeyIncorrect(attemptsLeft: Int)

    }

    suspend fun fetchTeamKey(attemptsLeft: Int, accountId: Int, mode: String) {
        val encryptedKeyResult = encryptedEncryptionKeyRepository.fetchEncryptedKey()
        when (encryptedKeyResult) {
            is EncryptedKeyResult.Error -> callback.onTeamKeyIncorrect(attemptsLeft)
            is EncryptedKeyResult.Success ->
                deliverTeamKey(
                    encryptedKeyResult.encryptedEncryptionKey,
                    attemptsLeft,
                    accountId,
                    mode,
                    callback
                )
            is EncryptedKeyResult.EmptyResult -> callback.onTeamKeyIncorrect(attemptsLeft)
            is EncryptedKeyResult.NotFoundResult -> callback.onTeamKeyIncorrect(attemptsLeft)
        }
    }

    private fun deliverTeamKey(
        encryptedKey: EncryptedEncryptionKey,
        attemptsLeft: Int,
        accountId: Int,
        mode: String,
        callback: Callback
    ) {
        // The verifier and nonce values from CryptoConfig fill the private and public halves of
        // the KeyPair, in that order.
        val privateKey = termiusKeyStorage.verifier
        val publicKey = termiusKeyStorage.nonce
        val decryptKeyPair = KeyPair(privateKey, publicKey)
        // The key text from the server is base64-decoded with the EncryptionKeyManager codec
        // before it is decrypted.
        val decodedEncryptedEncryptionKey = EncryptionKeyManager.CODEC.decodeBase64(encryptedKey.encryptedKey)

        val crypto = Crypto.Systems.FromKeyPair(decryptKeyPair)
        val decryptedKey = crypto.decrypt(decodedEncryptedEncryptionKey)
        // Both a nonzero lastError and a null result count as failure. On this path dispose runs
        // after the callback, and on the success path it runs before the callback, so the Crypto
        // instance is released on both paths.
        if (crypto.lastError != 0 || decryptedKey == null) {
            callback.onTeamKeyIncorrect(attemptsLeft)
            crypto.dispose()
            return
        }
        crypto.dispose()
        // The callback receives the decoded key bytes together with the attempt count, account id
        // and mode exactly as they were passed in.
        callback.onTeamKeyReady(
            decodedEncryptedEncryptionKey,
            attemptsLeft,
            accountId,
            mode
        )
    }
}
