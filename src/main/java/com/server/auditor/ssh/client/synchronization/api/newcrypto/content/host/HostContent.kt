/*
 * Maps a host's label, address, OS name, backspace mode and last-interaction date to snake_case
 * JSON keys; backspace defaults to "default".
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HostContent @JvmOverloads constructor(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("os_name")
    val osName: String = "",
    @SerializedName("backspace")
    val backspace: String = "default",
    @SerializedName("interaction_date")
    val interactionDate: String?,
    @SerializedName("version")
    val version: Int = 1
)
