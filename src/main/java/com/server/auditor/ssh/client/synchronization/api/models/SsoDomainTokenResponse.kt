/*
 * Maps a kotlinx-decoded JSON object with a required token string and a user entry whose value may
 * be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainTokenResponse(
    @SerialName("token")
    val token: String,
    @SerialName("user")
    val user: SsoDomainUser?
)
