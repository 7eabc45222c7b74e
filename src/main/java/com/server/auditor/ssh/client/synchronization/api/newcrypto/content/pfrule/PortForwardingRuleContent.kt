package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.pfrule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A port-forwarding rule's fields as a new-crypto account's encrypted content holds them.
 */
@Keep
data class PortForwardingRuleContent(
    @SerializedName("pf_type")
    val pfType: String = "",
    @SerializedName("bound_address")
    val boundAddress: String = "",
    @SerializedName("local_port")
    val localPort: Int = 0,
    @SerializedName("hostname")
    val hostname: String = "",
    @SerializedName("remote_port")
    val remotePort: Int = 0,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("version")
    val version: Int = 1
)
