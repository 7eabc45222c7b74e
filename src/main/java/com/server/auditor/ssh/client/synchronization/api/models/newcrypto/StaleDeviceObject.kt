package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

/** A device still on the old encryption: its name, its user's email and when it was last active (ISO time). */
data class StaleDeviceObject(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("latest_activity") val latestActivity: String?
)
