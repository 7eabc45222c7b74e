package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/**
 * Turns two-factor sign-in on or off: the security token that proved the account's password again
 * (account/SecurityTokenCall) and a code of the second factor.
 */
data class Auth2faModel(
    @SerializedName("security_token") val securityToken: String,
    @SerializedName("otp_token") val otpToken: String
)
