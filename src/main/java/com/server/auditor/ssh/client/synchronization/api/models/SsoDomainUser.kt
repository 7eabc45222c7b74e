package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.Serializable

/** The user an enterprise sign-in token belongs to ([SsoDomainTokenResponse.user]); the app reads none of its fields. */
@Serializable
class SsoDomainUser
