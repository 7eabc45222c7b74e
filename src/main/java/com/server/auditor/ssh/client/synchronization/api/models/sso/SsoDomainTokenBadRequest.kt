/*
 * Gson model of an SSO token bad request, with nullable error and auth_code message lists.
 */
package com.server.auditor.ssh.client.synchronization.api.models.sso

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SsoDomainTokenBadRequest(
    @SerializedName("error")
    val errors: List<String?>?,
    @SerializedName("auth_code")
    val authCode: List<String?>?
)
