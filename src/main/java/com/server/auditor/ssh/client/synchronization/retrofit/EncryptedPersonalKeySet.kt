package com.server.auditor.ssh.client.synchronization.retrofit

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The personal key set kept on the server, each part Base64: the private key encrypted with the
 * password, the public key in clear, and the personal key encrypted to the key pair.
 */
@Parcelize
data class EncryptedPersonalKeySet(
    @SerializedName("encrypted_private_key") val encryptedPrivateKey: String,
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("encrypted_personal_key") val encryptedPersonalKey: String
) : Parcelable
