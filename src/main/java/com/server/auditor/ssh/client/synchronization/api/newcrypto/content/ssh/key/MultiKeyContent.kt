package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A multikey's name and username as a new-crypto account's encrypted content holds them.
 */
@Keep
data class MultiKeyContent(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("username")
    val username: String = "",
    @SerializedName("version")
    val version: Int = 1
)
