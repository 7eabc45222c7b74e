package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A snippet's fields as a new-crypto account's encrypted content holds them.
 */
@Keep
data class SnippetContent(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("script")
    val script: String = "",
    @SerializedName("auto_close")
    val autoClose: Boolean = true,
    @SerializedName("script_structure")
    val scriptStructure: String = "",
    @SerializedName("version")
    val version: Int = 1
)
