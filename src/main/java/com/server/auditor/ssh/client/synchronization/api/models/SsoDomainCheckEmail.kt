/*
 * Holds one flag, mapped by Gson from the JSON key has_enterprise_sso, telling whether enterprise
 * SSO is enabled.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainCheckEmail(
    @SerializedName("has_enterprise_sso")
    val hasEnterpriseSSO: Boolean
)
