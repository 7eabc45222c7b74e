package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * The personal key set a change of the account's password sends: the private key encrypted again
 * with the new password (Base64), and the set's public key (Base64), which names the set it
 * replaces the private key of.
 */
data class EncryptedPersonalKeySetRequest(
    @SerializedName("encrypted_private_key") val encryptedPrivateKey: String?,
    @SerializedName("public_key") val publicKey: String
)
