/*
 * Serializes an email and redirect URL under the snake_case keys "email" and "redirect_url" for
 * the SSO auth-URL request.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainAuthUrlRequest(
    @SerialName("email") val email: String,
    @SerialName("redirect_url") val redirectUrl: String
)
