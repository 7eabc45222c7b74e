package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.tag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A tag's label as a new-crypto account's encrypted content holds it.
 */
@Keep
data class TagContent(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("version")
    val version: Int = 1
)
