/*
 * Carries an identity's nullable username and password, plus a visibility flag, label and version,
 * for synchronized JSON.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdentityContent(
    @SerializedName("username")
    val username: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("is_visible")
    val isVisible: Boolean = false,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("version")
    val version: Int = 1
)
