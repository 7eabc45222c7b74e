/*
 * Reads a private key text with a passphrase on the given dispatcher and hands the resulting
 * SshKey, or null, to KeyLoadedCallback.
 */
package app.keyexport

import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class KeyLoader(
    private val dispatcher: CoroutineDispatcher,
    private val callback: KeyLoadedCallback
) {

    suspend fun loadPrivateKey(privateKey: String, passphrase: String) {
        val key = withContext(dispatcher) {
            // PuTTY keys are converted, with a flag telling whether they are encrypted. Any other
            // key goes to resetPrivateKeyPassword with the passphrase and a null third argument.
            if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
                val isKeyEncrypted = Keygen.checkPuttyKeyIsEncrypted(privateKey)
                return@withContext Keygen.generateSshKeyFromPuttyKey(
                    privateKey,
                    passphrase,
                    isKeyEncrypted
                )
            }
            return@withContext Keygen.resetPrivateKeyPassword(
                privateKey,
                passphrase,
                null
            )
        }
        // The callback runs in the caller's coroutine context once withContext has returned.
        callback.onKeyLoaded(key)
    }

    interface KeyLoadedCallback {
        /** The key, or null when it can't be read with the passphrase given. */
        fun onKeyLoaded(key: SshKey?)
    }
}
