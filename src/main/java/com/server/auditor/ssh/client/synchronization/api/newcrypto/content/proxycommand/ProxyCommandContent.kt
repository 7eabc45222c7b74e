package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.proxycommand

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A proxy's fields as a new-crypto account's encrypted content holds them.
 */
@Keep
data class ProxyCommandContent(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("hostname")
    val hostname: String = "",
    @SerializedName("port")
    val port: Int = 0,
    @SerializedName("version")
    val version: Int = 1
)
