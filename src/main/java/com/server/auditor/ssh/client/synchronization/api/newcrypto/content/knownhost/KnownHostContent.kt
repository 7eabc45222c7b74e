package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost

import androidx.annotation.Keep
import qd.c_2

/**
 * Both strings default to empty, and version starts at 1.
 */
@Keep
data class KnownHostContent(
    @c_2("hostnames")
    val hostnames: String = "",
    @c_2("key")
    val key: String = "",
    @c_2("version")
    val version: Int = 1
)
