package com.server.auditor.ssh.client.synchronization.api.models.sso

import androidx.annotation.Keep

import qd.c_2

/**
 * Either key may be absent, and list entries themselves may be null.
 */
@Keep
data class SsoDomainTokenBadRequest(
    @c_2("error")
    val errors: List<String?>?,
    @c_2("auth_code")
    val authCode: List<String?>?
)
