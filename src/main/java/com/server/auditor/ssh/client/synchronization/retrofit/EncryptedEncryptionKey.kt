package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * The team encryption key as the server keeps it for this user: Base64 of the key sealed to the
 * user's key pair, and the public key of the member who sealed it.
 */
data class EncryptedEncryptionKey(
    @SerializedName("encrypted_key") val encryptedKey: String,
    @SerializedName("encrypted_with") val encryptedWith: EncryptedWith
) {
    data class EncryptedWith(
        @SerializedName("public_key") val publicKey: String
    )
}
