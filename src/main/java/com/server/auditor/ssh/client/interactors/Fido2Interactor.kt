package com.server.auditor.ssh.client.interactors

import android.app.PendingIntent
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorLogger
import kotlin.coroutines.resume

/**
 * FIDO2 (security key) support; OpenSSH servers accept sk-* keys from version 8.2 on.
 * Registration asks [fido2ApiClient] for the system's credential creation screen.
 */
class Fido2Interactor(private val fido2ApiClient: Fido2ApiClient) {

    /**
     * The intent of the system's screen that creates a credential for the key (user id
     * [keyUniqueId], user name [keyName]), or null when the client gives none. The request's
     * relying party and challenge are named by no caller and are not set here.
     */
    suspend fun createCredentialIntent(keyUniqueId: String, keyName: String): PendingIntent? {
        val options = PublicKeyCredentialCreationOptions.Builder()
            .setUser(PublicKeyCredentialUserEntity(keyUniqueId.toByteArray(), keyName, null, keyName))
            .build()
        return suspendCancellableCoroutine { continuation ->
            fido2ApiClient.getRegisterPendingIntent(options).addOnCompleteListener { task ->
                val exception = task.exception
                if (exception != null) {
                    ErrorLogger.logException(exception)
                    continuation.resume(null)
                } else {
                    continuation.resume(task.result)
                }
            }
        }
    }

    companion object {
        private const val MIN_OPEN_SSH_VERSION = 8.2

        @JvmStatic
        fun isOpenSshVersionSupported(version: Double): Boolean = version >= MIN_OPEN_SSH_VERSION
    }
}
