package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.telnetconfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A Telnet config's settings as a new-crypto account's encrypted content holds them.
 */
@Keep
data class TelnetConfigContent(
    @SerializedName("port")
    val port: Int? = null,
    @SerializedName("charset")
    val charset: String? = null,
    @SerializedName("color_scheme")
    val colorScheme: String? = null,
    @SerializedName("version")
    val version: Int = 1
)
