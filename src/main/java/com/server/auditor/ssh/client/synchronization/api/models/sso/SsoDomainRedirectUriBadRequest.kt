package com.server.auditor.ssh.client.synchronization.api.models.sso

import androidx.annotation.Keep

import qd.c_2

/**
 * Both fields are nullable because a bad-request body may omit either key.
 */
@Keep
data class SsoDomainRedirectUriBadRequest(
    @c_2("error")
    val errors: List<String?>?,
    @c_2("email")
    val email: List<String?>?
)
