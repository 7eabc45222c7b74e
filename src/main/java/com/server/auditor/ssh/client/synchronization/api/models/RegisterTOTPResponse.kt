/*
 * Holds the TOTP registration secret, issuer and account, named with Gson's SerializedName rather
 * than the kotlinx annotations used beside it.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

data class RegisterTOTPResponse(
    @SerializedName("secret") val secret: String,
    @SerializedName("issuer") val issuer: String,
    @SerializedName("account") val account: String
)
