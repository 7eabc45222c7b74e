package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * The personal key set kept on the server, each part Base64: the private key encrypted with the
 * password, the public key in clear, and the personal key encrypted to the key pair.
 */
data class EncryptedPersonalKeySet(
    @SerializedName("encrypted_private_key") val encryptedPrivateKey: String,
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("encrypted_personal_key") val encryptedPersonalKey: String
)
