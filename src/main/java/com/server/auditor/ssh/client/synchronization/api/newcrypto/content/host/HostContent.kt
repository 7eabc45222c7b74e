package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host

import androidx.annotation.Keep
import qd.c_2

/**
 * Every field has a default except interactionDate, so callers must always pass it, even as null.
 */
@Keep
data class HostContent @JvmOverloads constructor(
    @c_2("label")
    val label: String = "",
    @c_2("address")
    val address: String = "",
    @c_2("os_name")
    val osName: String = "",
    @c_2("backspace")
    val backspace: String = "default",
    @c_2("interaction_date")
    val interactionDate: String?,
    @c_2("version")
    val version: Int = 1
)
