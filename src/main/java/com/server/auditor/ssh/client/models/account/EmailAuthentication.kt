package com.server.auditor.ssh.client.models.account

import kotlinx.parcelize.Parcelize

/**
 * Sign-in with email and password; otpToken holds the one-time code once the server asks for it,
 * token the proof a sign-up sends with the email.
 */
@Parcelize
data class EmailAuthentication(
    val email: String,
    val otpToken: String? = null,
    @get:JvmName("getSecurityToken") val token: SecurityToken? = null
) : AuthenticationModel()
