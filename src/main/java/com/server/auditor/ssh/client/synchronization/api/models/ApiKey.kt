package com.server.auditor.ssh.client.synchronization.api.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet

/**
 * The account's API key: the user name, the device token sent in the Authorization header, and
 * the two salts the account keys are derived with; the personal key set comes with a login.
 */
@Parcelize
data class ApiKey(
    @SerializedName("username") var username: String?,
    @SerializedName("key") var token: String?,
    @SerializedName("salt") var salt: String?,
    @SerializedName("hmac_salt") var hmacSalt: String?,
    @SerializedName("personal_keyset") var personalKeySet: EncryptedPersonalKeySet? = null
) : Parcelable
