package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * The one-time code is optional and defaults to null when the request needs no second factor.
 */
data class ChangeEmailRequest(
    @c_2("email")
    val email: String,

    @c_2("security_token")
    val securityToken: String,

    @c_2("otp_token")
    val otpToken: String? = null
)
