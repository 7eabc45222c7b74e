package com.server.auditor.ssh.client.synchronization.api.models.password

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest

/**
 * A new password for an account whose password is forgotten, on its way to the new encryption:
 * the code the server emailed (the migration presenter's "login" argument), the hash of the new
 * password, the personal key set's private key encrypted with it, the personal items encrypted
 * under keys derived from it and the new salts.
 */
data class DevicePasswordRecoveryRequest(
    @SerializedName("code") val code: String,
    @SerializedName("password") val passwordHash: String,
    @SerializedName("personal_keyset") val personalKeySet: EncryptedPersonalKeySetRequest,
    @SerializedName("objects") val objects: List<Any?>,
    @SerializedName("salt") val salt: String,
    @SerializedName("hmac_salt") val hmacSalt: String
)
