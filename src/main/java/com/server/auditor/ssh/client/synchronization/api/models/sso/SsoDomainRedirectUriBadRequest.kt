/*
 * Gson model of an SSO redirect-URI bad request; both lists and their items may be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.sso

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SsoDomainRedirectUriBadRequest(
    @SerializedName("error")
    val errors: List<String?>?,
    @SerializedName("email")
    val email: List<String?>?
)
