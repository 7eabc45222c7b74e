/*
 * Maps a group's label and version to the "label" and "version" JSON keys; the version defaults to
 * 1.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupContent @JvmOverloads constructor(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("version")
    val version: Int = 1
)
