/*
 * Loads a private key off the main thread and hands the result to a callback on the main thread.
 * Every load is a child of one SupervisorJob, so cancel stops all pending loads together.
 */
package app.ssh

import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivateKeyLoader {
    private val scope = SupervisorJob()

    fun cancel() {
        // Any load still running is cancelled and its callback is skipped.
        scope.cancel()
    }

    fun loadKey(
        privateKey: String,
        passphrase: String,
        onResult: (SshKey) -> Unit
    ) {
        CoroutineScope(Dispatchers.Default + scope).launch {
            // PuTTY keys are converted to SshKey, with encryption checked first; any other key
            // goes through resetPrivateKeyPassword with the passphrase.
            val key = if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
                val isEncrypted = Keygen.checkPuttyKeyIsEncrypted(privateKey)

                Keygen.generateSshKeyFromPuttyKey(privateKey, passphrase, isEncrypted)
            } else {
                Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
            }

            // The callback is delivered on the main thread.
            withContext(Dispatchers.Main) {
                onResult(key)
            }
        }
    }
}
