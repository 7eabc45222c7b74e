package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A snippet package's label as a new-crypto account's encrypted content holds it.
 */
@Keep
data class PackageContent(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("version")
    val version: Int = 1
)
