/*
 * Request body for changing the account email, sent with a security token and an optional one-time
 * password token that defaults to null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class ChangeEmailRequest(
    @SerializedName("email")
    val email: String,

    @SerializedName("security_token")
    val securityToken: String,

    @SerializedName("otp_token")
    val otpToken: String? = null
)
