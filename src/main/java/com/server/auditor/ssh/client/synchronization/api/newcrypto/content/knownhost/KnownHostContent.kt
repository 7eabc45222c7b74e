/*
 * Holds a known host's hostnames and key as plain strings for JSON sync, both empty by default.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The version field starts at 1.
 */
@Keep
data class KnownHostContent(
    @SerializedName("hostnames")
    val hostnames: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("version")
    val version: Int = 1
)
