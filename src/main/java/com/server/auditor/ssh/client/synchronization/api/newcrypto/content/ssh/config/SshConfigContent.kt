package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An SSH config's settings as a new-crypto account's encrypted content holds them.
 */
@Keep
data class SshConfigContent(
    @SerializedName("color_scheme")
    val colorScheme: String? = null,
    @SerializedName("charset")
    val charset: String? = null,
    @SerializedName("use_mosh")
    val useMosh: Boolean? = null,
    @SerializedName("agent_forwarding")
    val agentForwarding: Boolean? = null,
    @SerializedName("mosh_server_command")
    val moshServerCommand: String? = null,
    @SerializedName("env_variables")
    val envVariables: String? = null,
    @SerializedName("port")
    val port: Int? = null,
    @SerializedName("version")
    val version: Int = 1
)
