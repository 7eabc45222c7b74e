package app.ssh

import android.text.TextUtils
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import java.util.concurrent.Executors

/**
 * Generates an SSH key pair on the nistp521 curve with the public key included. generateKey runs
 * in the caller's context, while generateKeyBlocking moves it onto one dedicated thread.
 */
class SshKeyGenerator {
    companion object

    /**
     * One thread, so blocking generations run one at a time.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    suspend fun generateKey(): SshKey? {
        return try {
            KeygenOptions().apply {
                includePublicKey = true
                keyType = 2
                curve = "nistp521"
                encoding = 0
            }.let {
                // A key whose public or private part is empty becomes null, just as a thrown
                // exception does.
                Keygen.generateSshKey(it).takeIf {
                    !TextUtils.isEmpty(it.publicKey) && !TextUtils.isEmpty(it.privateKey)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.debug(e)
            null
        }
    }

    // Blocks the caller while the key is generated on the single-thread dispatcher.
    fun generateKeyBlocking(): SshKey? {
        return runBlocking {
            withContext(dispatcher) {
                generateKey()
            }
        }
    }
}
