package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/**
 * The kind of device an account's device is, as the server names it.
 */
enum class UserDeviceType {
    @SerializedName("google")
    GOOGLE,
    @SerializedName("apple")
    APPLE,
    @SerializedName("desktop")
    DESKTOP
}
