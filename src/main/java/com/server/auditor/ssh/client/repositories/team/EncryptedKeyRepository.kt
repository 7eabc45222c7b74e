/*
 * Fetches the current user's encrypted encryption key with a blocking Retrofit execute() call
 * moved onto the worker executor, and returns it as an EncryptedKeyResult instead of throwing. A
 * successful reply with a body gives Success. A missing sync interface, a non-2xx status or an
 * empty body gives EmptyResult. I/O failures map to NotFoundResult and other exceptions map to
 * Error, while coroutine cancellation is rethrown.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.ServiceLocator2
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import java.io.IOException

class EncryptedKeyRepository {

    sealed class EncryptedKeyResult {
        data class Success(
            val encryptedEncryptionKey: EncryptedEncryptionKey
        ) : EncryptedKeyResult()

        data class Error(val e: Exception) : EncryptedKeyResult()
        object EmptyResult : EncryptedKeyResult()
        object NotFoundResult : EncryptedKeyResult()
    }

    suspend fun fetchEncryptedKey(): EncryptedKeyResult {
        val sri = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
        if (sri == null) return EncryptedKeyResult.EmptyResult
        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                sri.requestMyEncryptedEncryptionKey().execute()
            }
            val encryptedEncryptionKey = response.body()
            if (response.isSuccessful && encryptedEncryptionKey != null) {
                EncryptedKeyResult.Success(encryptedEncryptionKey)
            } else EncryptedKeyResult.EmptyResult
        } catch (e: IOException) {
            EncryptedKeyResult.NotFoundResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            EncryptedKeyResult.Error(e)
        }
    }
}
