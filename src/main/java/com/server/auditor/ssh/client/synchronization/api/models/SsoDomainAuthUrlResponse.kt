/*
 * Reads the "auth_url" field of the SSO reply into authUrl, kept as a string.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainAuthUrlResponse(
    @SerialName("auth_url") val authUrl: String
)
